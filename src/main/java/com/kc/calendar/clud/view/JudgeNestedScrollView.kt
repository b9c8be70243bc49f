package com.kc.calendar.clud.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** The city page's scrolling body. */
class JudgeNestedScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs)
