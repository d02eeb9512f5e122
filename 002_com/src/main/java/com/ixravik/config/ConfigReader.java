package com.ixravik.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings of the host commands (tables.TableLoader, rules.RuleChecker): the user and
 * password of a host, the command and file-server folder of a rule, and the two keys and the
 * data folder of a configuration (x.job.ConfigJob). They are read from the properties file
 * .hosts.properties of the user's home folder, as name.user, name.password, name.command,
 * name.fileServerDir, name.keyA, name.keyB and name.dataPath.
 */
public class ConfigReader {

    private Properties settings = new Properties();

    public ConfigReader() {
        File file = new File(System.getProperty("user.home"), ".hosts.properties");
        try {
            if (file.exists()) {
                InputStream in = new FileInputStream(file);
                settings.load(in);
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getUser(String host) {
        return settings.getProperty(host + ".user");
    }

    public String getPassword(String host) {
        return settings.getProperty(host + ".password");
    }

    public String getCommand(String name) {
        return settings.getProperty(name + ".command");
    }

    public String getFileServerDir(String name) {
        return settings.getProperty(name + ".fileServerDir");
    }

    public String getKeyA(String name) {
        return settings.getProperty(name + ".keyA");
    }

    public String getKeyB(String name) {
        return settings.getProperty(name + ".keyB");
    }

    public String getDataPath(String name) {
        return settings.getProperty(name + ".dataPath");
    }
}
