/*
 * Shows the fragment_error layout with a retry button. A press calls onTry on the Interaction
 * given to newInstance, so the host decides what retrying means.
 */
package com.alibaba.gold

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

class FragmentError : Fragment() {
    /**
     * Set only by newInstance and not stored in the arguments, so it is null after the system
     * recreates the fragment.
     */
    private var delegate: Interaction? = null

    interface Interaction {
        fun onTry()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_error, container, false)


        val btn: Button = rootView.findViewById<Button>(R.id.btnTry)


        btn.setOnClickListener {
            // The safe call turns a press with no delegate into a no-op instead of a crash.
            delegate?.onTry()
        }
        return rootView
    }


    companion object {
        fun newInstance(_delegate: Interaction): FragmentError {
            val myFragment = FragmentError()
            val args = Bundle()
            myFragment.arguments = args
            myFragment.delegate = _delegate
            return myFragment
        }


    }
}
