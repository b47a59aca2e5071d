/*
 * Appends timestamped lines to one log file in the "log" download directory through a single
 * eagerly created instance. Each write method first empties the file once it passes 4 MiB, reopens
 * the shared writer in append mode if it is null, then writes and flushes so each line reaches the
 * file at once. close and rotateLog set the writer to null, which is how later writes know to
 * reopen it. Write failures go to the Android log and are never thrown.
 */
package com.alsalio.android.user.support;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志
 */
public class FileLogger {

    private static final String TAG = FileLogger.class.getSimpleName();

    /**
     * 单例
     */
    private static final FileLogger INSTANCE = new FileLogger();
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private FileWriter writer;
    /**
     * 日志文件
     */
    File logFile;
    public String logFilePath = "";

    /**
     * A failure here leaves writer null, so each later write retries opening logFile.
     */
    private FileLogger() {
        try {
            openLogFile("alsalio.log");
        } catch (Exception exc) {
            Log.e(TAG, "创建Log文件失败");
        }
    }

    /**
     * 返回共享实例
     */
    public static FileLogger getInstance() {
        return INSTANCE;
    }

    /**
     * 打开日志文件。如果找不到日志文件，则新建一个日志文件。
     */
    protected synchronized void openLogFile(String name) throws IOException {
        logFile = new File(DownloadUtil.getDownloadDir("log"), name);
        if (logFile != null) {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            // An existing writer is kept, so calling again with another name updates logFile and
            // logFilePath without reopening.
            logFilePath = logFile.getAbsolutePath();
            if (writer == null) {
                writer = new FileWriter(logFile, true);
            }
        }
    }

    /**
     * 记录一条日志
     */
    public void info(String tag, String message) {
        try {
            // 4 * 1024 * 1024 = 4,194,304 bytes; once the file is larger, the line goes into a
            // freshly emptied file instead.
            if (logFile != null && logFile.exists() && logFile.length() > 1024 * 1024 * 4) {
                rotateLog();
            }
            if (writer == null) {
                writer = new FileWriter(logFile, true);
            }
            // Produces lines like "[tag]  yyyy-MM-dd HH:mm:ss  message".
            writer.write("[" + tag + "]  ");
            writer.write(dateFormat.format(new java.util.Date()) + "  ");
            writer.write(message);
            writer.write('\n');
            writer.flush();
        } catch (Exception e) {
            Log.e(TAG, "写入数据失败");
        }
    }

    public void error(String tag, String message) {
        try {
            if (logFile != null && logFile.exists() && logFile.length() > 1024 * 1024 * 4) {
                rotateLog();
            }
            if (writer == null) {
                writer = new FileWriter(logFile, true);
            }
            // Same layout as info, with "[ERROR]" right after the tag.
            writer.write("[" + tag + "]" + "[ERROR]  ");
            writer.write(dateFormat.format(new java.util.Date()) + "  ");
            writer.write(message);
            writer.write('\n');
            writer.flush();
        } catch (Exception e) {
            Log.e(TAG, "写入数据失败");
        }
    }

    public void exception(String tag, Exception e) {
        try {
            // The full stack trace, spanning several lines, becomes the message body.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String message = sw.toString();

            if (logFile != null && logFile.exists() && logFile.length() > 1024 * 1024 * 4) {
                rotateLog();
            }
            if (writer == null) {
                writer = new FileWriter(logFile, true);
            }
            writer.write("[" + tag + "]" + "[ERROR]  ");
            writer.write(dateFormat.format(new java.util.Date()) + "  ");
            writer.write(message);
            writer.write('\n');
            writer.flush();
        } catch (Exception exc) {
            Log.e(TAG, "写入数据失败");
        }
    }

    /**
     * 写入一个日志行
     *
     * @param line 行内容
     */
    public void writeLine(String line) {
        try {
            if (logFile != null && logFile.exists() && logFile.length() > 1024 * 1024 * 4) {
                rotateLog();
            }
            // There is no tag here. Reopens in append mode when writer is null.
            if (writer == null) {
                writer = new FileWriter(logFile, true);
            }
            writer.write(dateFormat.format(new java.util.Date()) + "  ");
            writer.write(line);
            writer.write('\n');
            writer.flush();
        } catch (Exception e) {
            Log.e(TAG, "写入数据失败");
        }
    }

    /**
     * 清空日志
     *
     * @throws IOException
     */
    public synchronized void rotateLog() throws IOException {
        // Opening with append set to false truncates the file. The writer is then closed and
        // reopened in append mode so later writes continue in the emptied file. Any failure is
        // swallowed, possibly leaving writer null for the next write to reopen.
        try{
            close();
            if (writer == null) {
                writer = new FileWriter(logFile, false);
                writer.write("");
                writer.flush();
            }
            close();
            if (writer == null) {
                writer = new FileWriter(logFile, true);
            }
        }catch (Exception ex){

        }
    }

    /**
     * 关闭
     *
     * @throws java.io.IOException
     */
    public void close() throws IOException {
        // Setting writer to null, even when it was already null, is what makes the write methods
        // reopen the file afterwards.
        if (writer != null) {
            writer.flush();
            writer.close();
        }
        writer = null;
    }
}
