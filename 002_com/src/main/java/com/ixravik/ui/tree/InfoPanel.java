package com.ixravik.ui.tree;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class InfoPanel extends JPanel {
    public static InfoPanel instance;
    private JLabel firstLabel = new JLabel(decode(""));
    private JLabel secondLabel = new JLabel(decode(""));
    private JLabel thirdLabel = new JLabel(decode(""));
    private JLabel fourthLabel = new JLabel(decode(""));
    private JLabel sixthLabel = new JLabel(decode(""));
    private JLabel fifthLabel = new JLabel(decode(""));
    private JLabel footerLabel = new JLabel();

    public InfoPanel() {
        this.setLayout(new BorderLayout());
        GridLayout g = new GridLayout(8, 1);
        g.setVgap(10);
        JPanel infoContent = new JPanel(g);
        infoContent.add(this.firstLabel);
        infoContent.add(this.secondLabel);
        infoContent.add(this.thirdLabel);
        infoContent.add(this.fourthLabel);
        infoContent.add(this.fifthLabel);
        infoContent.add(this.sixthLabel);
        this.add(infoContent, decode(""));
        this.add(this.footerLabel, decode(""));
        instance = this;
    }

    public void setFirstLabelText(String text) {
        this.firstLabel.setText(text);
    }

    public String getFirstLabelText() {
        return this.firstLabel.getText();
    }

    public void setSecondLabelText(String text) {
        this.secondLabel.setText(text);
    }

    public String getSecondLabelText() {
        return this.secondLabel.getText();
    }

    public void setThirdLabelText(String text) {
        this.thirdLabel.setText(text);
    }

    public String getThirdLabelText() {
        return this.thirdLabel.getText();
    }

    public void setFourthLabelText(String text) {
        this.fourthLabel.setText(text);
    }

    public String getFourthLabelText() {
        return this.fourthLabel.getText();
    }

    public void setFifthLabelText(String text) {
        this.fifthLabel.setText(text);
    }

    public String getFifthLabelText() {
        return this.fifthLabel.getText();
    }

    public void setFooterText(String text) {
        this.footerLabel.setText(text);
    }

    public String getFooterText() {
        return this.footerLabel.getText();
    }

    // XOR-decodes an obfuscated string literal with a repeating five-value key
    private static String decode(String message) {
        char[] chars = message.toCharArray();
        int n = chars.length;
        int i = 0;

        int n1 = 1;
        while(true) {
           if (n1 != 0) {
               if (i >= n) {
                   break;
               } else {
                   n1 = 0;
                   continue;
               }
           }

           char[] array = chars;
           int n2 = i;
           while(true) {
               char c = array[n2];
               char c1 = 0;
               switch (i % 5) {
                   case 0:
                       c1 = '?';
                       break;
                   case 1:
                       c1 = 'Y';
                       break;
                   case 2:
                       c1 = 'Q';
                       break;
                   case 3:
                       c1 = 'j';
                       break;
                   default:
                       c1 = '\u0002';
               }
               array[n2] = (char)(c ^ c1);
               i++;
               if (n != 0) {
                   n1 = 1;
                   break;
               }
               array = chars;
               n2 = n;
           }
       }
       return new String(chars);
    }
}
