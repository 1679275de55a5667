/*
 * An empty FileProvider subclass; all content-URI file sharing comes from FileProvider itself.
 */
package com.normelix.gartalor.share;

import androidx.core.content.FileProvider;

public class WeChatShareProvider extends FileProvider {
}
