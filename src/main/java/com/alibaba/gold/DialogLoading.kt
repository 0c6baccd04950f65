/*
 * A fragment that inflates the dialog_loading layout. Instances are built through newInstance,
 * which keeps the given Interaction in a private field and attaches an empty argument Bundle.
 */
package com.alibaba.gold

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

class DialogLoading : Fragment() {

    /**
     * Set only by newInstance and not saved in the arguments, so a fragment recreated by the
     * system holds null here.
     */
    private var delegate: Interaction? = null

    interface Interaction {
        fun onCancel()
    }

    fun setAutoHide() {
    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.dialog_loading, container, false)


        setAutoHide()
        return rootView
    }


    companion object {

        fun newInstance(_delegate: Interaction): DialogLoading {
            val myFragment = DialogLoading()

            val args = Bundle()
            myFragment.delegate = _delegate
            myFragment.setArguments(args)

            return myFragment
        }
    }


}
