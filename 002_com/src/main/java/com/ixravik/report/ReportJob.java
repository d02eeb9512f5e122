package com.ixravik.report;

import com.ixravik.message.TypedValue;

import java.util.Vector;

public class ReportJob{

    public Vector parameters = null;
    public com.ixravik.data.database.Database settings = null;
    public String templateName = null;
    public String outputName = null;
    public String format = null;
    public String outputPath = null;
    public Vector arguments = null;

    com.ixravik.report.messages.Messages messageContainer = null;

    public ReportJob(){
        int state = ReportGenerator.state;
        messageContainer = new com.ixravik.report.messages.Messages();
        if (TypedValue.counter != 0) {
            state++;
            ReportGenerator.state = state;
        }
    }

    public void generate(Vector dataSource) {
        String saveAs = format;
        ReportGenerator l = new ReportGenerator();
        l.generateReport(templateName, outputName,
            dataSource, saveAs, xorDecode(""), outputPath, arguments);
    }

    public static void main(String[] args) {
    }

    /** Decodes a string obfuscated with a repeating five-value XOR key */
    private static String xorDecode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x06;
                    break;
                case 1:
                    key = 0x5f;
                    break;
                case 2:
                    key = 0x7b;
                    break;
                case 3:
                    key = 0x0a;
                    break;
                default:
                    key = 0x3b;
                    break;
            }
            chars[i] ^= key;
        }
        return new String(chars);
    }
}
