/*
 * Declares VideoGen, a class with no members or constructor parameters.
 */
package com.galravan.photonim.imbase.recoder

class VideoGen
