/*
 * Holds a feedback repository for the screens that use this ViewModel, with no state of its own.
 */
package com.kc.calendar.clud.vm

import androidx.lifecycle.ViewModel
import app.client.core.common.repository.FeedbackRepository

class FeedbackViewModel(val repository: FeedbackRepository) : ViewModel()
