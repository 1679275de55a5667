package app.download2;

import app.request.BaseViewModel;

/**
 * 说明：下载相关
 */
public final class DownloadImageRepository extends BaseViewModel {
}
