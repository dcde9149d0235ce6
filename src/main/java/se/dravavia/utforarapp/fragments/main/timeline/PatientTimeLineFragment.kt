/*
 * Shows the timeline of one patient. newInstance stores the patient id in the arguments with
 * approve mode off. After the view is created, the id is read back and handed to the presenter's
 * init, which looks up the person and loads the schedule.
 */
package se.dravavia.utforarapp.fragments.main.timeline

import android.os.Bundle
import android.view.View

import se.dravavia.utforarapp.di.fragment.FragmentComponent
import se.dravavia.utforarapp.mvp.presenters.PatientTimelinePresenter
import se.dravavia.utforarapp.mvp.views.PatientTimelineView

class PatientTimeLineFragment: TimelineFragment<PatientTimelinePresenter, PatientTimelineView>(), PatientTimelineView {

    companion object {

        /**
         * The return type is the generic base, so this can be used wherever a timeline fragment is
         * expected.
         */
        fun newInstance(id: String): TimelineFragment<*, *> {
            val fragment = PatientTimeLineFragment()
            val arg = Bundle()
            arg.putString("ARG_PATIENT_ID", id)
            arg.putBoolean("approve_mode", false)
            fragment.arguments = arg
            return fragment
        }

    }

    override fun inject(component: FragmentComponent?) {
        component?.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the id is absent, init is skipped and nothing is loaded.
        arguments.getString("ARG_PATIENT_ID")?.let {
            mPresenter.init(it)
        }
    }



}
