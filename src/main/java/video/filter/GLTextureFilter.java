/*
 * Draws one textured quad through a GLSL program, optionally into its own offscreen framebuffer
 * whose texture becomes the output. Call initProgram first to compile and link the shaders and
 * look up attribute and uniform locations; until it succeeds, drawToFramebuffer returns -1 without
 * drawing. When usesFramebuffer is set, onOutputSizeChanged allocates the framebuffer and its RGBA
 * texture, and drawFrame renders into them and returns that texture id. Work queued through
 * runOnDraw or setFloat runs at the start of the next onDraw, right after the program is bound.
 * Subclasses hook in through onInit, onPreDraw, onPostDraw and onDestroy.
 */
package video.filter;

import android.opengl.GLES20;

import api.ApiService;

import com.tencent.liteav.basic.log.TXCLog;

import glutil.GlUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.LinkedList;

public class GLTextureFilter {
    public DrawCallback drawCallback;
    public int inputTextureUniform;
    public boolean isExternalTexture;
    public FloatBuffer textureBuffer;
    public int textureCoordAttrib;
    public FloatBuffer vertexBuffer;
    public int positionAttrib;
    public final String fragmentShader;
    public final String vertexShader;
    public boolean initialized;
    /**
     * Pending work, guarded by synchronizing on the list itself so runOnDraw can enqueue from
     * another thread while onDraw drains it.
     */
    public final LinkedList<Runnable> runOnDraw;
    public int programId;
    public int textureTransformUniform = -1;
    /**
     * -1 marks that no framebuffer or texture is allocated; destroyFramebuffer checks for it and
     * restores it after deleting.
     */
    public int framebufferId = -1;
    public int textureId = -1;
    /**
     * onOutputSizeChanged allocates an offscreen target only when this is true; otherwise
     * drawFrame draws into the default framebuffer and returns -1.
     */
    public boolean usesFramebuffer = false;
    public int outputWidth;
    public int outputHeight;

    public GLTextureFilter() {
        // The default shaders pass positions through unchanged and sample inputImageTexture at the
        // interpolated coordinate.
        this("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "varying lowp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}");
    }

    public GLTextureFilter(String vertex, String fragment) {
        this.isExternalTexture = false;
        this.runOnDraw = new LinkedList<>();
        this.vertexShader = vertex;
        this.fragmentShader = fragment;
        this.isExternalTexture = false;
        // Each coordinate buffer is 32 direct bytes, room for 8 floats: the four x,y corners that
        // onDraw draws as a 4-vertex triangle strip.
        this.vertexBuffer = android.support.v4.media.session.a_2.h(ByteBuffer.allocateDirect(32));
        this.vertexBuffer.put(CommentPanelController.DEFAULT_TEXTURE_COORDS).position(0);
        this.textureBuffer = android.support.v4.media.session.a_2.h(ByteBuffer.allocateDirect(32));
        float[] textureCoords = CommentPanelController.SheetPadding(true);
        this.textureBuffer.put(textureCoords).position(0);
    }

    public int drawFrame(int inputTexture) {
        // Targets the filter's own framebuffer, so the result is textureId, which stays -1 until
        // onOutputSizeChanged has allocated one.
        return drawToFramebuffer(inputTexture, this.framebufferId, this.textureId);
    }

    public final void setFloat(float floatValue, int location) {
        // The write is not applied now; it is queued and runs at the next onDraw after
        // glUseProgram, so it reaches this program.
        runOnDraw(new LangStatusStore(location, floatValue));
    }

    public void onOutputSizeChanged(int width, int height) {
        // An unchanged size returns early and keeps the existing target; onDestroy sets both to
        // -1, so the first call after it rebuilds.
        if (this.outputHeight == height && this.outputWidth == width) {
            return;
        }
        this.outputWidth = width;
        this.outputHeight = height;
        if (this.usesFramebuffer) {
            // The old framebuffer and texture are deleted before their ids are overwritten.
            if (this.framebufferId != -1) {
                destroyFramebuffer();
            }
            int[] framebuffers = new int[1];
            GLES20.glGenFramebuffers(1, framebuffers, 0);
            this.framebufferId = framebuffers[0];
            // Allocate an RGBA texture of the output size as the framebuffer's color attachment
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(3553, textures[0]);
            // Linear filtering for minification and magnification, clamp-to-edge wrapping on both
            // axes.
            GLES20.glTexParameterf(3553, 10241, 9729.0f);
            GLES20.glTexParameterf(3553, 10240, 9729.0f);
            GLES20.glTexParameteri(3553, 10242, 33071);
            GLES20.glTexParameteri(3553, 10243, 33071);
            GLES20.glBindTexture(3553, 0);
            int texture = textures[0];
            GLES20.glBindTexture(3553, texture);
            // Null data only reserves width x height RGBA storage; its contents are undefined
            // until something is drawn into it.
            GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
            GLES20.glBindTexture(3553, 0);
            this.textureId = texture;
            GLES20.glBindFramebuffer(36160, this.framebufferId);
            // Attaching the texture as color attachment 0 means draws while framebufferId is bound
            // land in textureId.
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.textureId, 0);
            GLES20.glBindFramebuffer(36160, 0);
        }
    }

    // Crops the texture coordinates to the video ratio, rotates them in 90 degree steps and applies the flips
    public final void adjustTextureCoords(int viewWidth, int viewHeight, int rotation, float[] textureCords, float videoRatio, boolean flipHorizontal, boolean flipVertical) {
        int newViewWidth;
        int newViewHeight;
        // Null falls back to a fresh default set; otherwise the caller's array is changed in place
        // and must hold at least 8 floats, since the rotation and flip steps index up to 7.
        if (textureCords == null) {
            textureCords = CommentPanelController.SheetPadding(true);
        }
        float viewRadio = (float) viewWidth / viewHeight;
        // Shrinks whichever side is too long for videoRatio. For a 1920x1080 view and ratio 1.0,
        // viewRadio 1.78 is larger, so newViewWidth becomes 1080 and the height stays 1080.
        if (viewRadio > videoRatio) {
            newViewWidth = (int) (viewHeight * videoRatio);
            newViewHeight = viewHeight;
        } else if (viewRadio < videoRatio) {
            newViewWidth = viewWidth;
            newViewHeight = (int) (viewWidth / videoRatio);
        } else {
            newViewHeight = viewHeight;
            newViewWidth = viewWidth;
        }
        // dx and dy are the fraction trimmed from each edge. In that example dx = (1 - 1080/1920)
        // / 2 = 0.21875 and dy = 0. Coordinates below 0.5 move up by that amount and the rest move
        // down, so only the central region is sampled.
        float dx = (1.0f - ((float) newViewWidth / viewWidth)) / 2.0f;
        float dy = (1.0f - ((float) newViewHeight / viewHeight)) / 2.0f;
        for (int i = 0; i < textureCords.length / 2; i++) {
            int i2 = i * 2;
            if (textureCords[i2] < 0.5f) {
                textureCords[i2] = textureCords[i2] + dx;
            } else {
                textureCords[i2] = textureCords[i2] - dx;
            }
            int i3 = (i * 2) + 1;
            if (textureCords[i3] < 0.5f) {
                textureCords[i3] = textureCords[i3] + dy;
            } else {
                textureCords[i3] = textureCords[i3] - dy;
            }
        }
        // Integer division, so 270 gives 3 steps and 100 gives 1. Each step cycles the corners:
        // pair 2,3 moves to 0,1, pair 6,7 to 2,3, pair 4,5 to 6,7, and the old 0,1 goes to 4,5.
        int times = rotation / 90;
        for (int i4 = 0; i4 < times; i4++) {
            float tempX = textureCords[0];
            float tempY = textureCords[1];
            textureCords[0] = textureCords[2];
            textureCords[1] = textureCords[3];
            textureCords[2] = textureCords[6];
            textureCords[3] = textureCords[7];
            textureCords[6] = textureCords[4];
            textureCords[7] = textureCords[5];
            textureCords[4] = tempX;
            textureCords[5] = tempY;
        }
        // After 0 or 2 steps, x stays horizontal. For any other step count the axes are treated as
        // swapped, so a horizontal flip inverts the y components and a vertical flip inverts the x
        // components.
        if (times == 0 || times == 2) {
            if (flipHorizontal) {
                textureCords[0] = 1.0f - textureCords[0];
                textureCords[2] = 1.0f - textureCords[2];
                textureCords[4] = 1.0f - textureCords[4];
                textureCords[6] = 1.0f - textureCords[6];
            }
            if (flipVertical) {
                textureCords[1] = 1.0f - textureCords[1];
                textureCords[3] = 1.0f - textureCords[3];
                textureCords[5] = 1.0f - textureCords[5];
                textureCords[7] = 1.0f - textureCords[7];
            }
        } else {
            if (flipVertical) {
                textureCords[0] = 1.0f - textureCords[0];
                textureCords[2] = 1.0f - textureCords[2];
                textureCords[4] = 1.0f - textureCords[4];
                textureCords[6] = 1.0f - textureCords[6];
            }
            if (flipHorizontal) {
                textureCords[1] = 1.0f - textureCords[1];
                textureCords[3] = 1.0f - textureCords[3];
                textureCords[5] = 1.0f - textureCords[5];
                textureCords[7] = 1.0f - textureCords[7];
            }
        }
        // Vertex positions are reset to the default set along with the new texture coordinates,
        // and both buffers are replaced.
        setCoordinates(CommentPanelController.DEFAULT_TEXTURE_COORDS.clone(), textureCords);
    }

    public int drawToFramebuffer(int inputTexture, int frameBuffer, int frameBufferTexture) {
        if (!this.initialized) {
            return -1;
        }
        // -1 selects the default framebuffer, id 0. The binding is reset to 0 afterwards so later
        // drawing does not land in this target.
        GLES20.glBindFramebuffer(36160, frameBuffer == -1 ? 0 : frameBuffer);
        onDraw(inputTexture, this.vertexBuffer, this.textureBuffer);
        // A non-null drawCallback is told the frame was drawn before the framebuffer is unbound.
        if (this.drawCallback instanceof DrawCallback) {
            ApiService apiService = (ApiService) this.drawCallback;
            apiService.onFrameDrawn();
        }
        GLES20.glBindFramebuffer(36160, 0);
        // Returns the caller-supplied texture id unchanged; it holds the drawing only if
        // frameBuffer has it attached.
        return frameBufferTexture;
    }

    /**
     * Marker type with no methods; drawToFramebuffer only tests drawCallback against it.
     */
    public interface DrawCallback {
    }

    public void onDraw(int inputTexture, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        GLES20.glUseProgram(this.programId);
        // The queue is drained under the lock even when initialized is false, so it is emptied on
        // every call. It runs after glUseProgram so uniform writes reach this program.
        synchronized (this.runOnDraw) {
            while (!this.runOnDraw.isEmpty()) {
                this.runOnDraw.removeFirst().run();
            }
        }
        if (!this.initialized) {
            return;
        }
        vertexBuffer.position(0);
        // Two tightly packed GL_FLOAT values per vertex. The buffer is rewound first because GL
        // reads from its current position.
        GLES20.glVertexAttribPointer(this.positionAttrib, 2, 5126, false, 0, (Buffer) vertexBuffer);
        GLES20.glEnableVertexAttribArray(this.positionAttrib);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(this.textureCoordAttrib, 2, 5126, false, 0, (Buffer) textureBuffer);
        GLES20.glEnableVertexAttribArray(this.textureCoordAttrib);
        int asInt = this.textureTransformUniform;
        boolean isExt = this.isExternalTexture;
        // -1 skips binding an input. Otherwise the texture goes on unit 0, as
        // GL_TEXTURE_EXTERNAL_OES or GL_TEXTURE_2D depending on isExternalTexture.
        if (inputTexture != -1) {
            GLES20.glActiveTexture(33984);
            if (true == isExt) {
                GLES20.glBindTexture(36197, inputTexture);
            } else {
                GLES20.glBindTexture(3553, inputTexture);
            }
            GLES20.glUniform1i(this.inputTextureUniform, 0);
        }
        // Subclasses set extra uniforms or state here, after the input is bound and just before
        // the 4-vertex triangle strip is drawn.
        onPreDraw();
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(this.positionAttrib);
        GLES20.glDisableVertexAttribArray(this.textureCoordAttrib);
        onPostDraw();
        // Unbinds the same target that was chosen for binding, even when inputTexture was -1.
        if (true == isExt) {
            GLES20.glBindTexture(36197, 0);
        } else {
            GLES20.glBindTexture(3553, 0);
        }
    }

    public void onPreDraw() {
    }

    public void onPostDraw() {
    }

    public final void runOnDraw(Runnable runnable) {
        synchronized (this.runOnDraw) {
            // Appended at the tail, so onDraw runs queued work in FIFO order.
            this.runOnDraw.addLast(runnable);
        }
    }

    public final void setCoordinates(float[] vertexCoord, float[] textureCoord) {
        // Allocates new 32-byte buffers on each call instead of overwriting the old ones. An array
        // longer than 8 floats makes put throw BufferOverflowException.
        this.vertexBuffer = android.support.v4.media.session.a_2.h(ByteBuffer.allocateDirect(32));
        this.vertexBuffer.put(vertexCoord).position(0);
        this.textureBuffer = android.support.v4.media.session.a_2.h(ByteBuffer.allocateDirect(32));
        this.textureBuffer.put(textureCoord).position(0);
    }

    public boolean initProgram() {
        boolean result = false;
        int[] link = new int[1];
        // 35633 and 35632 are GL_VERTEX_SHADER and GL_FRAGMENT_SHADER; a returned id of 0 counts
        // as failure.
        int vertex = GlUtils.loadShader(35633, this.vertexShader);
        int program;
        if (vertex == 0) {
            TXCLog.e(3, "Load Program", "Vertex Shader Failed");
            program = 0;
        } else {
            int fragment = GlUtils.loadShader(35632, this.fragmentShader);
            if (fragment == 0) {
                TXCLog.e(3, "Load Program", "Fragment Shader Failed");
                GLES20.glDeleteShader(vertex);
                program = 0;
            } else {
                program = GLES20.glCreateProgram();
                GLES20.glAttachShader(program, vertex);
                GLES20.glAttachShader(program, fragment);
                GLES20.glLinkProgram(program);
                // 35714 is GL_LINK_STATUS; a value of 0 means the link failed.
                GLES20.glGetProgramiv(program, 35714, link, 0);
                // programId becomes 0 on any shader or link failure. The shaders are deleted
                // whether or not the link succeeds.
                if (link[0] <= 0) {
                    TXCLog.e(3, "Load Program", "Linking Failed");
                    GLES20.glDeleteProgram(program);
                    GLES20.glDeleteShader(vertex);
                    GLES20.glDeleteShader(fragment);
                    program = 0;
                } else {
                    GLES20.glDeleteShader(vertex);
                    GLES20.glDeleteShader(fragment);
                }
            }
        }
        this.programId = program;
        // initialized is true only with a linked program and a successful initLocations. onInit
        // runs either way, so subclasses cannot assume success there.
        if (0 != this.programId && initLocations()) {
            result = true;
        }
        this.initialized = result;
        onInit();
        return this.initialized;
    }

    public boolean initLocations() {
        // Names must match the shader variables. Missing ones come back as -1, and the method
        // still returns true.
        this.positionAttrib = GLES20.glGetAttribLocation(this.programId, "position");
        this.inputTextureUniform = GLES20.glGetUniformLocation(this.programId, "inputImageTexture");
        this.textureTransformUniform = GLES20.glGetUniformLocation(this.programId, "textureTransform");
        this.textureCoordAttrib = GLES20.glGetAttribLocation(this.programId, "inputTextureCoordinate");
        return true;
    }

    public void onInit() {
    }

    public void destroy() {
        // programId keeps the deleted id, but initialized turns false, so drawToFramebuffer
        // returns -1 until initProgram runs again.
        GLES20.glDeleteProgram(this.programId);
        onDestroy();
        this.initialized = false;
    }

    public void onDestroy() {
        // A subclass that overrides onDestroy must call this version to release the framebuffer
        // and reset the size.
        destroyFramebuffer();
        // Resetting to -1 makes the next onOutputSizeChanged see a changed size and rebuild its
        // target.
        outputHeight = -1;
        outputWidth = -1;
    }

    public final void destroyFramebuffer() {
        // Each id is deleted only if set and is then reset to -1, so a second call deletes
        // nothing.
        if (-1 != this.framebufferId) {
            int[] frameBuffers = {this.framebufferId};
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            this.framebufferId = -1;
        }
        if (-1 != this.textureId) {
            int[] textures = {this.textureId};
            GLES20.glDeleteTextures(textures.length, textures, 0);
            this.textureId = -1;
        }
    }

}
