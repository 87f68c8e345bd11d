/*
 * Downloads a list of files from a base URL into a local directory on a background thread, and
 * resumes partial downloads. doInBackground first asks the server for each file's size with HEAD
 * requests. It then either counts an existing complete copy or fetches the remainder into a .tmp
 * file with a Range request, renaming the file when it is done. Every path returns 0, so the
 * outcome is left in the public state field (0 at start, 1 after a file finishes, 2 on a request
 * failure, 3 on a write failure), with the byte counters alongside it.
 */
package com.d3p.menyoshi2_en;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

class AsyncDownloadTask extends AsyncTask<Integer, Integer, Integer> {

	/**
	 * Joined to each srcFiles name with nothing in between to form the request URL.
	 */
	public String    BaseUrl;
	public String[]  srcFiles;
	public String    dstDir;
	/**
	 * Expected byte size of each file, filled by the HEAD pass in srcFiles order and set to null
	 * again in onPostExecute.
	 */
	public Integer[] nFileSize;
	/**
	 * Bytes of the file currently being handled, including any bytes already in its .tmp file.
	 */
	public Integer   nFileSizeCount = 0;
	public Integer   nTotalFileSize = 0;
	/**
	 * Bytes of files already finished or found complete; adding nFileSizeCount to it gives the
	 * overall progress value.
	 */
	public Integer   nTotalFileSizeCount = 0;

    public int    state = 0;

	  AsyncDownloadTask(String[]  src,
                      String    dst,
                      String    base) {
	    super();
	    this.srcFiles  = src;
	    this.dstDir    = dst;
	    this.BaseUrl   = base;
	    this.state     = 0;
	  }

	  public void onPreExecute() {
	  }

    @Override
    protected Integer doInBackground(Integer... params) {
        int nMax = srcFiles.length;
        boolean bComplete;
        boolean bCancel;
        nFileSize = new Integer[nMax];
        // First pass sends HEAD requests to learn each size; any failure here, or an answer other
        // than 200, sets state 2 and skips every download.
        for (int i=0; i<nMax; i++) {
            try {
                URL url = new URL(BaseUrl + srcFiles[i].toString());
                HttpURLConnection httpUrlConnection = (HttpURLConnection)url.openConnection();
                httpUrlConnection.setRequestMethod("HEAD");
                httpUrlConnection.connect();
                if (httpUrlConnection.getResponseCode()==HttpURLConnection.HTTP_OK){
                    // getContentLength gives -1 when the server sends no length, and that -1 is
                    // stored and summed as it is.
                    nFileSize[i] = httpUrlConnection.getContentLength();
                    nTotalFileSize = nTotalFileSize+nFileSize[i];
                } else {
                    state = 2;
                }
                httpUrlConnection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                state = 2;
            } catch (ProtocolException e) {
                e.printStackTrace();
                state = 2;
            } catch (IOException e) {
                e.printStackTrace();
                state = 2;
            }
        }

        // Returning here keeps the null entries of nFileSize, left by failed HEAD requests, from
        // being unboxed in the size comparison below.
        if (state == 2) return 0;
        for (int i=0; i<nMax; i++){
            bComplete = false;
            bCancel = false;
            File localFile = new File(dstDir.toString() + srcFiles[i].toString());
            if (localFile.exists()) {
                nFileSizeCount = (int) localFile.length();
            } else {
                nFileSizeCount = 0;
            }

            // A local file with exactly the expected length counts as done and is not fetched
            // again; for example, an expected size of 10000 and a 10000-byte local file add 10000
            // to nTotalFileSizeCount.
            if (nFileSizeCount.intValue() == nFileSize[i].intValue()){
                nTotalFileSizeCount = nTotalFileSizeCount + nFileSize[i];
            }else{

                // Partial data goes to name.tmp. Its parent folders are created first so that
                // names with subfolders work, and a SecurityException there is ignored.
                File        localTmpFile = new File(dstDir, srcFiles[i].toString()+".tmp");
                File        ParentPath = localTmpFile.getParentFile();
                try{
	                if (! ParentPath.exists()) {
	                    ParentPath.mkdirs();
	                }
                } catch (SecurityException e) {
                }
                // The length of the .tmp file becomes the resume offset.
                if(localTmpFile.exists()){
                    nFileSizeCount = (int) localTmpFile.length();
                } else {
                	nFileSizeCount = 0;
                }

                try {
                    HttpURLConnection httpUrlConnection = (HttpURLConnection)(new URL(BaseUrl + srcFiles[i].toString())).openConnection();
                    // Example: a 10000-byte file with 4096 bytes already in its .tmp asks for
                    // bytes=4096-10000, and with no .tmp it asks for bytes=0-10000.
                    String strRange = String.format("bytes=%d-%d", nFileSizeCount, nFileSize[i]);
                    httpUrlConnection.setRequestMethod("GET");
                    httpUrlConnection.setRequestProperty("Range", strRange);
                    httpUrlConnection.connect();
                    int responseCode = httpUrlConnection.getResponseCode();
                    if(responseCode==HttpURLConnection.HTTP_OK || responseCode==HttpURLConnection.HTTP_PARTIAL){
                        InputStream istr = httpUrlConnection.getInputStream();
                        // A 206 answer is appended after the bytes already on disk; a 200 answer is
                        // the whole file and starts the .tmp again.
                        if (responseCode == HttpURLConnection.HTTP_OK) nFileSizeCount = 0;
                        FileOutputStream ostr = new FileOutputStream(localTmpFile, responseCode == HttpURLConnection.HTTP_PARTIAL);
                        byte[] readBytes = new byte[4096];
                        int len = istr.read(readBytes);
                        while (len != -1) {
                            try {
                            	ostr.write(readBytes, 0, len);
                            }catch (IOException e) {
                                e.printStackTrace();
                                // A write failure ends the whole task. The finally block below
                                // still runs, but bComplete is false, so the .tmp is kept and not
                                // renamed.
                                state = 3;
                                try { ostr.close(); istr.close(); } catch (IOException e2) { }
                                httpUrlConnection.disconnect();
                                return 0;
                            }
                            nFileSizeCount += len;
                            publishProgress(nTotalFileSizeCount + nFileSizeCount);
                            // On cancel the read loop stops and the rename in finally is skipped,
                            // so the .tmp stays and a later run resumes from its length.
                            if(isCancelled()) {
                                bCancel = true;
                                break;
                            }
                            len = istr.read(readBytes);
                        }
                        ostr.close();
                        istr.close();
                    }
                    httpUrlConnection.disconnect();
                    // 応答コードが 200/206 以外でも完了扱いにする
                    bComplete = true;

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    state = 2;
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    state = 2;
                } catch (IOException e) {
                    e.printStackTrace();
                    state = 2;
                }finally{
                    // Only the normal path sets bComplete, so a request that throws keeps its
                    // .tmp. A success writes state 1, which replaces a 2 left by an earlier file
                    // in this loop.
                    if (bComplete && !bCancel) {
                        localTmpFile.renameTo(new File(dstDir + "/" + srcFiles[i].toString()));
                        // nFileSizeCount here includes any resumed bytes, so a file read to its
                        // end adds its whole length.
                        nTotalFileSizeCount = nTotalFileSizeCount + nFileSizeCount;
                        state = 1;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
    }

    @Override
    protected void onCancelled() {
    }
     
    @Override
    public void onPostExecute(Integer result) {
        // Only the size table is dropped; state and the counters keep their last values.
        nFileSize = null;
    }
}
