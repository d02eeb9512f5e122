package com.ixravik.dispatch;

import com.ixravik.message.TypedValue;
import com.ixravik.model.config.LicenseChecker;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import jp.ne.so_net.ga2.no_ji.jcom.IDispatch;
import jp.ne.so_net.ga2.no_ji.jcom.JComException;
import jp.ne.so_net.ga2.no_ji.jcom.ReleaseManager;

import app.dialogs2.MainDialog;

public class DispatchClient {
    private String prefix;
    public static int counter = 0;

    public DispatchClient () {
        System.out.println(decode(""));
    }

    public void printEntries() {
        int flag = counter;
        String key = decode("");
        String eol = decode("");
        String arg3 = decode("");
        String arg4 = decode("");
        String arg5 = decode("");
        String res = fetchValue(decode(""));
        System.out.println(decode("") + res);
        if (flag == 0 && res == null) {
            return;
        }
        StringTokenizer entries = new StringTokenizer(res, "");
        StringTokenizer tokenizer = null;
        String entry = null;
        String entryValue = "";
        Vector leafsList = new Vector();
        Vector branchList = new Vector();
        int k = 0;
        HashMap rmsResults = new HashMap();
        while (entries.hasMoreElements()) {
            try {
                entry = entries.nextElement().toString();
                System.out.println("" + entry);
                tokenizer = new StringTokenizer(entry, "");
                while (tokenizer.hasMoreElements()) {
                    try {
                        String e = tokenizer.nextElement().toString();
                        entryValue = tokenizer.nextElement().toString();
                    }
                    catch (Exception exe) {
                        exe.printStackTrace();
                    }
                    if (flag == 0) continue;
                    break;
                }
                continue;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            if (flag == 0) continue;
            break;
        }
        if (TypedValue.count != 0) {
            counter = flag + 1;
        }
    }

    public Hashtable parseToTable(String key, String path, Vector nodes) {
        int flag = counter;
        this.prefix = key;
        String query = key + "" + path;
        int i = 0;
        for (; i < nodes.size(); ++i) {
            query = query + "" + nodes.elementAt(i);
            if (flag != 0) break;
        }
        // the query is only sent once every node has been appended
        String res = i < nodes.size() ? query : fetchValue(query);
        if (flag == 0 && res == null) {
            return null;
        }
        StringTokenizer entries = new StringTokenizer(res, "");
        StringTokenizer tokenizer = null;
        String entry = null;
        Vector leafsList = new Vector();
        Vector branchList = new Vector();
        int k = 0;
        Hashtable entriesTable = new Hashtable();
        while (entries.hasMoreElements()) {
            try {
                entry = entries.nextElement().toString();
                tokenizer = new StringTokenizer(entry, "");
                while (tokenizer.hasMoreElements()) {
                    try {
                        String keyStr = tokenizer.nextElement().toString();
                        String valueStr = tokenizer.nextElement().toString();
                        k = 1;
                        if (flag == 0) {
                            if (entriesTable.containsKey(keyStr)) {
                                entriesTable.put(keyStr + k, valueStr);
                                ++k;
                            }
                            keyStr = keyStr.trim();
                        }
                        entriesTable.put(keyStr, valueStr.trim());
                    }
                    catch (Exception exe) {
                        exe.printStackTrace();
                        if (flag != 0) break;
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                if (flag != 0) break;
            }
        }
        return entriesTable;
    }

    public Vector parseToList(String key, String path, Vector nodes) {
        int flag = counter;
        this.prefix = key;
        String query = key + "" + path;
        int i = 0;
        for (; i < nodes.size(); ++i) {
            query = query + "" + nodes.elementAt(i);
            if (flag != 0) break;
        }
        // the query is only sent once every node has been appended
        String res = i < nodes.size() ? query : fetchValue(query);
        if (flag == 0 && res == null) {
            return null;
        }
        StringTokenizer entries = new StringTokenizer(res, "");
        StringTokenizer tokenizer = null;
        String entry = null;
        String token = null;
        Vector leafsList = new Vector();
        Vector vector = new Vector();
        int k = 0;
        Integer resultStatus = null;
        Vector resultsList = new Vector();
        Hashtable entriesTable = new Hashtable();
        while (entries.hasMoreElements()) {
            try {
                entry = entries.nextElement().toString();
                if (flag != 0) return vector;
                tokenizer = new StringTokenizer(entry, "");
                while (tokenizer.hasMoreElements()) {
                    String valueStr;
                    try {
                        token = tokenizer.nextElement().toString();
                        valueStr = tokenizer.nextElement().toString();
                        if (flag != 0) break;
                    }
                    catch (Exception exe) {
                        exe.printStackTrace();
                        System.out.println(decode("") + token);
                        valueStr = decode("");
                    }
                    boolean matches = token.equalsIgnoreCase(decode(""));
                    if (flag == 0) {
                        if (matches) {
                            resultStatus = new Integer(valueStr);
                            continue;
                        }
                        resultsList.add(token);
                        resultsList.add(valueStr);
                    }
                    if (flag != 0) break;
                }
                continue;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            if (flag == 0) continue;
            break;
        }
        vector.add(resultStatus);
        vector.add(resultsList);
        return vector;
    }

    public Hashtable queryTable(String key, String queryType, String resource, String name, Vector filter) {
        int flag = counter;
        this.prefix = key;
        String res = null;
        String query = null;
        query = LicenseChecker.isActivated() ? key + "" + name : key + "" + queryType + "" + resource + "" + name;
        for (int i = 0; i < filter.size(); ++i) {
            query = query + "" + filter.elementAt(i);
            if (flag != 0) {
                ++TypedValue.count;
                break;
            }
        }
        res = null;
        res = LicenseChecker.isActivated() ? fetchRaw(query) : fetchText(query);
        StringTokenizer entries = new StringTokenizer(res, "");
        StringTokenizer tokenizer = null;
        String entry = null;
        Vector leafsList = new Vector();
        Vector vector = new Vector();
        int k = 0;
        Hashtable entriesTable = new Hashtable();
        while (entries.hasMoreElements()) {
            try {
                entry = entries.nextElement().toString();
                tokenizer = new StringTokenizer(entry, "");
                while (tokenizer.hasMoreElements()) {
                    try {
                        String keyStr = tokenizer.nextElement().toString();
                        String valueStr = tokenizer.nextElement().toString();
                        k = 1;
                        if (flag == 0) {
                            if (entriesTable.containsKey(keyStr)) {
                                entriesTable.put(keyStr + k, valueStr);
                                ++k;
                            }
                            keyStr = keyStr.trim();
                        }
                        entriesTable.put(keyStr, valueStr.trim());
                    }
                    catch (Exception exe) {
                        exe.printStackTrace();
                        if (flag != 0) break;
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                if (flag != 0) break;
            }
        }
        return entriesTable;
    }

    public Vector queryList(String key, String queryType, String resource, String name, Vector filter) {
        int flag = counter;
        this.prefix = key;
        String res = null;
        String query = null;
        query = LicenseChecker.isActivated() ? key + "" + name : key + "" + queryType + "" + resource + "" + name;
        for (int i = 0; i < filter.size(); ++i) {
            query = query + "" + filter.elementAt(i);
            if (flag != 0) break;
        }
        res = null;
        try {
            res = LicenseChecker.isActivated() ? fetchRaw(query) : fetchText(query);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        if (flag == 0 && res == null) {
            return null;
        }
        StringTokenizer entries = new StringTokenizer(res, "");
        StringTokenizer tokenizer = null;
        String entry = null;
        Vector leafsList = new Vector();
        Vector vector = new Vector();
        int k = 0;
        Integer resultStatus = null;
        Vector results = new Vector();
        while (entries.hasMoreElements()) {
            try {
                entry = entries.nextElement().toString();
                tokenizer = new StringTokenizer(entry, "");
                // holds the entry until the first value is read
                String valueStr = entry;
                while (tokenizer.hasMoreElements()) {
                    try {
                        String keyStr = tokenizer.nextElement().toString();
                        try {
                            valueStr = tokenizer.nextElement().toString();
                            if (flag != 0) break;
                        }
                        catch (Exception exe) {
                            System.out.println(decode("") + valueStr);
                            exe.printStackTrace();
                            valueStr = "";
                        }
                        boolean matches = keyStr.equalsIgnoreCase(decode(""));
                        if (flag == 0) {
                            if (matches) {
                                resultStatus = new Integer(valueStr);
                                continue;
                            }
                            results.add(keyStr);
                            results.add(valueStr);
                        }
                    }
                    catch (Exception exe) {
                        exe.printStackTrace();
                        if (flag != 0) break;
                    }
                }
                continue;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            if (flag == 0) continue;
            break;
        }
        Vector res_v = new Vector();
        try {
            res_v.add(resultStatus);
            res_v.add(results);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return res_v;
    }

    public String invokeFiveArgs(String eventName, String name, String email, String phone, String oid) {
        ReleaseManager m = new ReleaseManager();
        String res = "";
        try {
            IDispatch dispatch = new IDispatch(m, decode(""));
            Object[] a = new Object[]{eventName, name, email, phone, oid};
            res = (String)dispatch.method(decode(""), a);
        }
        catch (JComException e) {
            System.out.println(e.getMessage());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            MainDialog jd = new MainDialog();
            jd.setMessage(baos.toString());
            jd.setTriggerName(eventName);
            jd.setJobName(e.getLocalizedMessage());
            jd.setVisible(true);
        }
        m.release();
        return res;
    }

    public String invokeThreeArgs(String eventName, String email, String oid) {
        ReleaseManager m = new ReleaseManager();
        String res = "";
        try {
            IDispatch dispatch = new IDispatch(m, decode(""));
            Object[] a = new Object[]{eventName, email, oid};
            res = (String)dispatch.method(decode(""), a);
        }
        catch (JComException e) {
            System.out.println(e.getMessage());
            MainDialog jd = new MainDialog();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            jd.setMessage(baos.toString());
            jd.setTriggerName(eventName);
            jd.setJobName(e.getLocalizedMessage());
            jd.setVisible(true);
        }
        m.release();
        return res;
    }

    public String fetchValue(String query) {
        ReleaseManager m = new ReleaseManager();
        String res = null;
        try {
            IDispatch dispatch = new IDispatch(m, decode(""));
            Object[] a = new Object[]{query};
            res = (String)dispatch.method(decode(""), a);
        }
        catch (JComException e) {
            e.printStackTrace();
            MainDialog jd = new MainDialog();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            jd.setMessage(baos.toString());
            StringTokenizer tk = new StringTokenizer(query, "");
            while (tk.hasMoreElements()) {
                try {
                    tk.nextElement().toString();
                }
                catch (Exception exe) {
                    exe.printStackTrace();
                }
            }
            jd.setJobName(e.getLocalizedMessage());
            jd.setVisible(true);
        }
        catch (Exception e) {
            MainDialog jd = new MainDialog();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            jd.setMessage(baos.toString());
            String lastToken = "";
            StringTokenizer tk = new StringTokenizer(query, "");
            while (tk.hasMoreElements()) {
                try {
                    lastToken = tk.nextElement().toString();
                }
                catch (Exception exe) {
                    exe.printStackTrace();
                }
            }
            jd.setTriggerName(lastToken);
            jd.setJobName(e.getLocalizedMessage());
            jd.setVisible(true);
        }
        m.release();
        return res;
    }

    public String fetchText(String query) {
        ReleaseManager m = new ReleaseManager();
        String res = null;
        try {
            IDispatch dispatch = new IDispatch(m, decode(""));
            Object[] a = new Object[]{query};
            res = (String)dispatch.method(decode(""), a);
        }
        catch (JComException e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            MainDialog jd = new MainDialog();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            jd.setMessage(baos.toString());
            String lastToken = "";
            StringTokenizer tk = new StringTokenizer(query, "");
            while (tk.hasMoreElements()) {
                try {
                    lastToken = tk.nextElement().toString();
                }
                catch (Exception exe) {
                    exe.printStackTrace();
                }
            }
            jd.setTriggerName(lastToken);
            jd.setJobName(e.getLocalizedMessage());
            jd.setVisible(true);
        }
        catch (Exception e) {
            MainDialog jd = new MainDialog();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            jd.setMessage(baos.toString());
            String lastToken = "";
            StringTokenizer tk = new StringTokenizer(query, "");
            while (tk.hasMoreElements()) {
                try {
                    lastToken = tk.nextElement().toString();
                }
                catch (Exception exe) {
                    exe.printStackTrace();
                }
            }
            jd.setTriggerName(lastToken);
            jd.setJobName(e.getLocalizedMessage());
            jd.setVisible(true);
        }
        m.release();
        return res;
    }

    public String fetchRaw(String query) {
        ReleaseManager m = new ReleaseManager();
        String res = null;
        try {
            IDispatch dispatch = new IDispatch(m, decode(""));
            Object[] a = new Object[]{query};
            res = (String)dispatch.method(decode(""), a);
        }
        catch (JComException e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            MainDialog jd = new MainDialog();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            jd.setMessage(baos.toString());
            String lastToken = "";
            StringTokenizer tk = new StringTokenizer(query, "");
            while (tk.hasMoreElements()) {
                try {
                    lastToken = tk.nextElement().toString();
                }
                catch (Exception exe) {
                    exe.printStackTrace();
                }
            }
            jd.setTriggerName(lastToken);
            jd.setJobName(e.getLocalizedMessage());
            jd.setVisible(true);
        }
        catch (Exception e) {
            MainDialog jd = new MainDialog();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            jd.setMessage(baos.toString());
            String lastToken = "";
            StringTokenizer tk = new StringTokenizer(query, "");
            while (tk.hasMoreElements()) {
                try {
                    lastToken = tk.nextElement().toString();
                }
                catch (Exception exe) {
                    exe.printStackTrace();
                }
            }
            jd.setTriggerName(lastToken);
            jd.setJobName(e.getLocalizedMessage());
            jd.setVisible(true);
        }
        m.release();
        return res;
    }

    public static void runDemo(String[] args) {
        DispatchClient client = new DispatchClient();
        String key = decode("");
        String eol = decode("");
        String arg3 = decode("");
        String arg4 = decode("");
        String arg5 = decode("");
        Vector vector = new Vector();
        vector.add(decode(""));
        String token = decode("");
        String res = client.fetchText(token);
        System.out.println(res);
    }

    public String invokeThreeArgsLogged(String arg1, String arg2, String arg3) {
        ReleaseManager m = new ReleaseManager();
        String res = null;
        try {
            IDispatch dispatch = new IDispatch(m, decode(""));
            Object[] a = new Object[]{arg1, arg2, arg3};
            res = (String)dispatch.method(decode(""), a);
        }
        catch (JComException e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            MainDialog jd = new MainDialog();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            jd.setMessage(baos.toString());
            jd.setTriggerName(arg1);
            jd.setJobName(e.getLocalizedMessage());
            jd.setVisible(true);
        }
        catch (Exception e) {
            MainDialog jd = new MainDialog();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            jd.setMessage(baos.toString());
            jd.setTriggerName(arg1);
            jd.setJobName(e.getLocalizedMessage());
            jd.setVisible(true);
        }
        m.release();
        return res;
    }

    public String fetchAlt(String key) {
        ReleaseManager m = new ReleaseManager();
        String res = null;
        try {
            IDispatch dispatch = new IDispatch(m, decode(""));
            Object[] a = new Object[]{key};
            res = (String)dispatch.method(decode(""), a);
        }
        catch (JComException e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            MainDialog jd = new MainDialog();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            jd.setMessage(baos.toString());
            jd.setTriggerName(key);
            jd.setJobName(e.getLocalizedMessage());
            jd.setVisible(true);
        }
        catch (Exception e) {
            MainDialog jd = new MainDialog();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            e.printStackTrace(new PrintStream(baos));
            jd.setMessage(baos.toString());
            jd.setTriggerName(key);
            jd.setJobName(e.getLocalizedMessage());
            jd.setVisible(true);
        }
        m.release();
        return res;
    }

    private static String decode(String val) {
        char[] encoded = val.toCharArray();
        int len = encoded.length;
        char ch = '\u0000';
        int inc = 0;
        boolean checkBounds = true;
        while (!checkBounds || inc < len) {
            ch = encoded[inc];
            switch (inc % 5) {
                case 0: {
                    ch = (char)(ch ^ 106);
                    break;
                }
                case 1: {
                    ch = (char)(ch ^ 41);
                    break;
                }
                case 2: {
                    ch = (char)(ch ^ 121);
                    break;
                }
                case 3: {
                    ch = (char)(ch ^ 103);
                    break;
                }
                default: {
                    ch = (char)(ch ^ 69);
                }
            }
            encoded[inc] = ch;
            ++inc;
            checkBounds = true;
        }
        return new String(encoded);
    }
}
