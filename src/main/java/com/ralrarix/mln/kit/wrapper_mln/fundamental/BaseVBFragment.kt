/*
 * Gives subclasses a fragment built on a ViewBinding. onCreateView gets the binding from
 * createBinding and returns its root, then onViewCreated calls setupViews, so setupViews can
 * already use viewBinding.
 */
package com.ralrarix.mln.kit.wrapper_mln.fundamental

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import androidx.fragment.app.FragmentActivity

abstract class BaseVBFragment<VB: ViewBinding> : Fragment() {

    protected var viewModelProvider: ViewModelProvider? = null
    //如果当前的Fragment类型不支持ViewModel的话，需要重写该方法
    open fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        // The provider is made on first use with this fragment as its owner, so each model class
        // returns the same instance for as long as the fragment's ViewModel store lives.
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider!!.get(modelClass)
    }

    /**
     * Reading this before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: VB

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun setupViews()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentActivity){

        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = createBinding(inflater, container)
        return viewBinding.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
