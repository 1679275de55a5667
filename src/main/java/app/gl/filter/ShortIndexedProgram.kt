/*
 * Specializes GlProgram for indexed meshes with two texture-coordinate sets. draw calls
 * glDrawElements over the fixed indices array and ignores drawMode and vertexCount. It draws only
 * after setMMCVInfo has supplied a FrameInfo whose faceCount is nonzero. Each coordinate upload
 * also refreshes indexBuffer from indices.
 */
package app.gl.filter

import android.opengl.GLES20
import app.effects.FrameInfo
import app.effects.MMCvInfoReceiver
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.ShortBuffer

/**
 * 使用内置顶点索引的GlProgram
 */
abstract class ShortIndexedProgram(
        val indices: ShortArray,
        textureCount: Int
) :
        GlProgram(textureCount, 2), MMCvInfoReceiver {
    var mmcvInfo: FrameInfo? = null
    var indexBuffer: ShortBuffer? = null

    final override fun draw() {
        if (!isActive()) return
        mmcvInfo?.let {
            if (it.faceCount == 0) return
        } ?: return

        GLES20.glUseProgram(programId)

        onPreDraw()

        bindTextures()
        // uploadCoords fills indexBuffer, and bindTextures calls it just before this, so the
        // buffer exists whenever coordLists is not empty.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.size, GLES20.GL_UNSIGNED_SHORT, indexBuffer)
        GLES20.glDisableVertexAttribArray(positionAttrib)
        for (texCoordAttrib in texCoordAttribs)
            if (texCoordAttrib >= 0) {
                GLES20.glDisableVertexAttribArray(texCoordAttrib)
            }

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }

    final override fun uploadCoords() {
        super.uploadCoords()

        // 索引缓冲容量足够时复用, 否则重新分配
        var buffer = indexBuffer
        // Reuse needs a capacity exactly equal to indices.size. Otherwise a direct buffer of two
        // bytes per index in native order is allocated, so 6 indices take 12 bytes.
        if (buffer != null && buffer.capacity() == indices.size) {
            (buffer as Buffer).clear()
            buffer.put(indices)
            (buffer as Buffer).position(0)
        } else {
            buffer = ByteBuffer.allocateDirect(indices.size * 2)
                    .order(ByteOrder.nativeOrder())
                    .asShortBuffer()
            buffer.put(indices)
            (buffer as Buffer).position(0)
        }
        indexBuffer = buffer
    }

    final override fun setMMCVInfo(mmcvInfo: FrameInfo?) {
        this.mmcvInfo = mmcvInfo
    }
}
