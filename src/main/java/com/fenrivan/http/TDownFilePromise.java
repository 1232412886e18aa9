/*
 * Downloads a file to a local path as a promise, showing a progress dialog while bytes arrive and
 * resolving with the saved path. start opens the dialog with the title. execute hands the URL and
 * target file to HttpRequestHelper.downFile, with this object as the progress listener. The
 * listener callbacks post their dialog and promise updates to the main looper. The end flag, set
 * by onEnd, makes later progress callbacks do nothing.
 */
package com.fenrivan.http;

import android.content.Intent;
import android.net.Uri;

import com.fenrivan.framework.base.TPromise;
import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.view.dialog.ProcessDialog;
import com.fenrivan.view.helper.DialogHelper;

import java.io.File;

public class TDownFilePromise extends TPromise implements ProgressResponseListener {

    protected String filename;

    protected String url;

    private String savePath;

    private String title;

    private String errorMsg;

    protected ProcessDialog processDialog;

    private boolean end;

    /**
     * Relative URLs get AttrGet.picURL prefixed, so setInit must have filled it; anything starting
     * with http is used as given. fileName is used unchanged as the save path.
     */
    protected TDownFilePromise(String url, String fileName) {
        if (!url.startsWith("http")) {
            this.url = AttrGet.picURL + url;
        } else {
            this.url = url;
        }
        filename = fileName;
        title = "系统更新中,请稍后....";
        errorMsg = "更新失败";
    }

    /**
     * Must be called before start, since the title is read only when start opens the dialog.
     */
    public TDownFilePromise setTitle(String title) {
        this.title = title;
        return this;
    }

    public TDownFilePromise setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public static TDownFilePromise get(String url, String fileName) {
        return new TDownFilePromise(url, fileName);
    }

    @Override
    public synchronized void start() {
        super.start();
        // The dialog opens after the base start call, on the context cached by AttrGet.
        processDialog = DialogHelper.showProcessDialog(AttrGet.getContext(), title);
    }

    @Override
    protected void execute() {
        end = false;
        savePath = filename;
        File saveFile = new File(savePath);
        HttpRequestHelper.downFile(url, saveFile, this, true);
    }

    @Override
    public void onResponseProgress(final long bytesRead, final long contentLength, final boolean done) {
        AttrGet.postMain(new Runnable() {
            @Override
            public void run() {
                if (!end) {
                    if (!done) {
                        processDialog.setMax(100);
                        processDialog.setValue((int) (bytesRead * 100.0 / contentLength));
                    } else {
                        if (processDialog != null) {
                            processDialog.hide();
                            processDialog = null;
                        }
                        resolve(savePath);
                    }
                }
            }
        });
    }


    @Override
    public void onError(final Exception ex) {
        AttrGet.postMain(new Runnable() {
            @Override
            public void run() {
                if (processDialog != null) {
                    processDialog.hide();
                }
                reject(ex);
            }
        });
        AttrGet.showToast(errorMsg);
        ex.printStackTrace();
    }

    @Override
    protected void onEnd() {
        end = true;
        AttrGet.postMain(new Runnable() {
            @Override
            public void run() {
                if (processDialog != null) {
                    processDialog.hide();
                    processDialog = null;
                }
            }
        });
    }

    /**
     * 打开网页
     */
    protected void openWebUrl(String url) {
        // Opens the URL with ACTION_VIEW on the context cached by AttrGet.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        AttrGet.getContext().startActivity(intent);
    }

    /**
     * Typed callback for a finished download, receiving the saved file path.
     */
    public abstract static class OnFileDownResolve extends OnResolve<String> {

        @Override
        public abstract Object onResolve(String result);

    }

}
