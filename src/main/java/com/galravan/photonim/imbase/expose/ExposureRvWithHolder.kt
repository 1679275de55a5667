/*
 * Lets a list model receive visibility callbacks along with its adapter index and view holder.
 */
package com.galravan.photonim.imbase.expose

import android.content.Context
import com.galravan.photonim.imbase.utils.recycleadapter.RvViewHolder

interface ExposureRvWithHolder {

  fun onExposure(context: Context, index: Int, holder: RvViewHolder)

  /**
   * 完全到曝光
   */
  fun onCompletelyExposure(context: Context, index: Int, holder: RvViewHolder)
}
