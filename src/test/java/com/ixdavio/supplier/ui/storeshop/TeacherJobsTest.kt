package com.ixdavio.supplier.ui.storeshop

import android.widget.TextView
import com.ixdavio.supplier.AppTest
import com.ixdavio.supplier.R
import com.ixdavio.supplier.ui.startApp
import com.ixdavio.supplier.ui.storeshop.activity.TeacherActivity
import org.junit.Test
import org.robolectric.Robolectric

/** E3: the training teacher of a store keeper (TeacherActivity, which no screen opens now, so by intent). */
class TeacherJobsTest : AppTest() {

    @Test
    fun theTeacherScreenShowsTheTrainingTeacher() {
        storedLogin("13800138003")
        startApp()
        val teacher = Robolectric.buildActivity(TeacherActivity::class.java).setup().get()
        waitUntil("the training teacher") { teacher.findViewById<TextView>(R.id.tv_username).text.toString() == "林老师" }
    }
}
