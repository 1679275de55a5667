/*
 * Immutable value pairing a share channel's icon URL and name with its channel type.
 */
package app.share

import dv.n_2 as ChannelType

data class ShareModel(val iconUrl: String, val channelName: String, val channelType: ChannelType)
