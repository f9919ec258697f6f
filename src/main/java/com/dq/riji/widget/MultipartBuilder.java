/*
 * Wraps one file's request body, such as an UploadFileRequestBody, in a multipart/form-data body
 * whose part carries the file's name as its filename.
 */
package com.dq.riji.widget;

import java.io.File;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBuilder {

    /**
     * 表单，文件放在 files 字段
     */
    public static MultipartBody fileToMultipartBody(File file, RequestBody body) {
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("files", file.getName(), body)
                .build();
    }
}
