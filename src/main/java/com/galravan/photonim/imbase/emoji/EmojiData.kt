/*
 * Holds one emoji's [/text] code, static drawable name and animated drawable id.
 */
package com.galravan.photonim.imbase.emoji

class EmojiData(
  val nameChars: String,
  val resourceId: String,
  val animationResourceId: Int
)
