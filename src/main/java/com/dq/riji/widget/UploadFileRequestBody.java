/*
 * Streams a file as an application/octet-stream request body in chunks of up to 8192 bytes. After
 * each chunk it reports the running byte count and the file length to a FileUploadObserver, which
 * turns them into a percentage.
 */
package com.dq.riji.widget;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 上传文件并把已写出的字节数报给 observer
 */
public class UploadFileRequestBody extends RequestBody {
    private File file;
    private FileUploadObserver<ResponseBody> observer;

    public UploadFileRequestBody(File file, FileUploadObserver<ResponseBody> observer) {
        this.file = file;
        this.observer = observer;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The total is read once from the file length; a 20,000-byte file read in full chunks
        // reports 8192, 16384 and then 20000, each out of 20000.
        long total = contentLength(), written = 0, read;
        Buffer buffer = new Buffer();
        try (Source source = Okio.source(file)) {
            while ((read = source.read(buffer, 8192)) != -1) {
                // Writing moves the bytes out of buffer, so it is empty again for the next read.
                sink.write(buffer, read);
                written += read;
                observer.onProgressChange(written, total);
            }
        }
    }
}
