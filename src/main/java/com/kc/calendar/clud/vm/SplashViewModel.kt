/*
 * Holds the splash repository for its screen and keeps no state of its own.
 */
package com.kc.calendar.clud.vm

import androidx.lifecycle.ViewModel
import app.client.core.common.repository.SplashRepository

class SplashViewModel(val repository: SplashRepository) : ViewModel()
