/*
 * Parses a DDL script from a stream. read() consumes it line by line, taking a version=N setting
 * and joining every other non-comment line into one buffer, which ddlSql() splits into statements
 * on semicolons. read() must run first; before it, getVersion reports 0 and no SQL has been
 * collected.
 */
package com.fenrivan.database;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DDLReader {
    private BufferedReader bufferedReader;
    private StringBuilder allsql;
    private int version;

    public DDLReader(InputStream inputStream) {
        bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        allsql = new StringBuilder();
        version = 0;
    }

    public void read() {
        try {
            while (bufferedReader.ready()) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    return;
                }
                lineRead(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void lineRead(String line) {
        if (line.isEmpty()) {
            return;
        }
        // Comments are stripped per line: block comments that open and close on this line, then
        // everything from // or # to the end. Example: "create table t(a int); # note" becomes
        // "create table t(a int);".
        line = line.replaceAll("\\/\\*[\\S\\s]*?\\*\\/", "");
        line = line.replaceAll("\\/\\/[\\S\\s]*$", "");
        line = line.replaceAll("\\#[\\S\\s]*$", "");
        line = line.trim();
        if (line.isEmpty()) {
            return;
        }
        if (line.startsWith("version")) {
            // Any line beginning with version is a setting; "version = 3" splits into "version "
            // and " 3", giving 3.
            String[] versions = line.split("=");
            if (versions.length < 2) {
                throw new RuntimeException("ddl文件version设置错误 必须version=版本号为单独一行");
            }
            try {
                version = Integer.valueOf(versions[1].trim());
            } catch (Exception e) {
                throw new RuntimeException("ddl文件version设置错误 version必须为正整数");
            }
        } else {
            // Lines are joined with no separator, so a statement spanning several lines must carry
            // its own spacing.
            allsql.append(line);
        }
    }

    public int getVersion() {
        return version;
    }

    public String[] ddlSql() {
        return allsql.toString().split(";");
    }
}
