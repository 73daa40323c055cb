/*
 * Inflates a male/female icon picker, keeps a male flag in step with each icon's selected state,
 * and reports user taps through genderChange. setMale updates the flag and icons without firing
 * the callback.
 */
package com.raltelio.login.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.raltelio.login.R

/**
 * 设置性别View
 */
class SetGenderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): FrameLayout(context, attrs,  defStyle) {
    /**
     * Called with the new value only from the tap handlers; by default it does nothing.
     */
    var genderChange: (male: Boolean) -> Unit = {
    }
    /**
     * Defaults to true, which matches tvMale being selected in init.
     */
    private var male = true
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_gender_set, this)
        findViewById<ImageView>(R.id.tvMale).isSelected = true
        findViewById<ImageView>(R.id.tvMale).setOnClickListener { onMaleClick() }
        findViewById<ImageView>(R.id.tvFemale).setOnClickListener { onFemaleClick() }
    }

    /**
     * Stops taps from changing the gender, though setMale still works from code.
     */
    fun disableGenderButtons() {
        findViewById<ImageView>(R.id.tvMale).isEnabled = false
        findViewById<ImageView>(R.id.tvFemale).isEnabled = false
    }

    private fun onMaleClick() {
        setMale(true)
        findViewById<ImageView>(R.id.tvMale).isSelected = true
        findViewById<ImageView>(R.id.tvFemale).isSelected = false
        genderChange(true)
    }

    private fun onFemaleClick() {
        setMale(false)
        findViewById<ImageView>(R.id.tvMale).isSelected = false
        findViewById<ImageView>(R.id.tvFemale).isSelected = true
        genderChange(false)
    }

    fun isMale() = male

    fun setMale(male: Boolean) {
        this.male = male
        findViewById<ImageView>(R.id.tvMale).isSelected = male
        findViewById<ImageView>(R.id.tvFemale).isSelected = !male
    }
}
