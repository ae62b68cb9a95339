/*
 * Displays the empty_fragment layout; setUpViews is empty, so nothing is wired.
 */
package com.branelor.app.z_base

import app.util.BaseFragment
import app.binding2.SingleLayoutBaseBinding as BaseEmptyBinding
import com.branelor.wolfpoint.R

class EmptyFragment : BaseFragment<BaseEmptyBinding>() {
    override fun getLayoutId() = R.layout.empty_fragment

    override fun setUpViews() {
    }

}
