package com.galravan.photonim.imbase.utils;

import androidx.core.content.FileProvider;

/**
 * 文件提供器
 *
 */
public class GenericFileProvider extends FileProvider {
}
