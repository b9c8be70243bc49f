/*
 * An empty ViewModel with no state or methods of its own.
 */
package com.kc.calendar.clud.vm

import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel()
