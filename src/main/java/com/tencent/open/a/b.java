/*
 * Keeps numbered files in per-date subdirectories of base directory h. a() takes the current time,
 * and a(long) formats it with the shared formatter a and creates that subdirectory. e then returns
 * the last file there in comparator m's order, rolls to the next number once that file passes size
 * limit d_3, and deletes the leading files beyond count limit e_3. b() passes each subdirectory
 * older than k to d.b.a, and the constructor fills each setting through its setter.
 */
package com.tencent.open.a;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;

public class b {
    /**
     * Parses the file name with formatter a; any failure returns -1.
     */
    public static long a(File file) {
        long time = -1;
        try {
            time = a.parse(file.getName()).getTime();
        } catch (Exception e) {
        }
        return time;
    }

    private static SimpleDateFormat a;
    private static FileFilter b_4;
    private Comparator<? super File> m;
    private File h;
    private FileFilter l;
    private String c = "Tracer.File";
    private int d_3 = Integer.MAX_VALUE;
    private int e_3 = Integer.MAX_VALUE;
    private int f = 4096;
    private long g = 10000;
    private int i = 10;
    private String j = ".log";
    private long k = Long.MAX_VALUE;

    static {
        b.a = d.e.a("yyyy-MM-dd");
        b.b_4 = new j();
    }

    public b(File file, int maxFileCount, int maxFileSize, int bufferSize, String filePrefix, long rollIntervalMillis, int maxHistory, String fileSuffix, long expireMillis) {
        super();
        this.l = new k(this);
        this.m = new l(this);
        this.c(file);
        this.b(maxFileCount);
        this.a(maxFileSize);
        this.c(bufferSize);
        this.a(filePrefix);
        this.b(rollIntervalMillis);
        this.d(maxHistory);
        this.b(fileSuffix);
        this.c(expireMillis);
    }

    public File a() {
        return this.d(System.currentTimeMillis());
    }

    private File d(long time) {
        return this.e(this.a(time));
    }

    public File a(long time) {
        File dir = new File(this.g(), a.format(Long.valueOf(time)));
        dir.mkdirs();
        return dir;
    }

    private File e(File dir) {
        File[] files = this.b(dir);
        if (files == null || files.length == 0) {
            // With no matching files, the first file is "1" plus the suffix, for example "1.log"
            // with the default suffix.
            return new File(dir, "1" + this.i());
        }

        this.a(files);
        File last = files[files.length - 1];
        // With e_3 = 3 and four files, deleteCount is 1. If the last file is also full it becomes
        // 2, removing files[0] and files[1] so that three remain, counting the new one. A count of
        // zero or less deletes nothing.
        int deleteCount = files.length - this.e();
        // start a new numbered file once the newest one is full
        if ((int) last.length() > this.d()) {
            // For a last file "3.log" this yields "4.log"; an unparsable name gives -1 and so "0"
            // plus the suffix.
            last = new File(dir, f(last) + 1 + this.i());
            deleteCount = deleteCount + 1;
        }

        for (int index = 0; index < deleteCount; ++index) {
            files[index].delete();
        }

        return last;
    }

    public File[] b(File file) {
        return file.listFiles(this.l);
    }

    public void b() {
        if (this.g() == null) {
            return;
        }

        File[] dirs = this.g().listFiles(b_4);
        if (dirs == null) {
            return;
        }

        for (File dir : dirs) {
            long time = a(dir);
            // A name that fails to parse gives time -1, so its age is now plus one and passes
            // whenever k is smaller. With the default k of Long.MAX_VALUE, no directory passes.
            if (System.currentTimeMillis() - time > this.j()) {
                d.b.a(dir);
            }
        }
    }

    public File[] a(File[] ary) {
        Arrays.sort(ary, this.m);
        return ary;
    }

    /**
     * Reads the integer before the first dot of the name and returns -1 if that fails.
     */
    static int f(File file) {
        int index = -1;
        try {
            String name = file.getName();
            index = Integer.parseInt(name.substring(0, name.indexOf('.')));
        } catch (Exception e) {
        }

        return index;
    }

    public String c() {
        return this.c;
    }

    public void a(String filePrefix) {
        this.c = filePrefix;
    }

    public int d() {
        return this.d_3;
    }

    public void a(int maxFileSize) {
        this.d_3 = maxFileSize;
    }

    public int e() {
        return this.e_3;
    }

    public void b(int maxFileCount) {
        this.e_3 = maxFileCount;
    }

    public int f() {
        return this.f;
    }

    public void c(int bufferSize) {
        this.f = bufferSize;
    }

    public void b(long rollIntervalMillis) {
        this.g = rollIntervalMillis;
    }

    public File g() {
        return this.h;
    }

    public void c(File file) {
        this.h = file;
    }

    public int h() {
        return this.i;
    }

    public void d(int maxHistory) {
        this.i = maxHistory;
    }

    public String i() {
        return this.j;
    }

    public void b(String fileSuffix) {
        this.j = fileSuffix;
    }

    public long j() {
        return this.k;
    }

    public void c(long expireMillis) {
        this.k = expireMillis;
    }
}
