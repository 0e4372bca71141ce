/*
 * Lazily created singleton around one Properties object filled from a raw resource. initProperties
 * must run once, with any Context, before the getters return anything but "". The enums give the
 * text values a caller can match against what the getters return.
 */
package com.selrenia.domain.common;

import android.content.Context;

import com.ralrevel.qposshangmi.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The build's device selection, read from res/raw/config.properties. Before initProperties has run,
 * and for a key the file lacks, the getters return "".
 */
public class PropertiesUtil {

    public enum PrintType {
        SUNMI("sunmi");
        public String printtype;

        PrintType(String printtype) {
            this.printtype = printtype;
        }
    }

    public enum Platform {
        NOORDER("noorder");
        public String platform;

        Platform(String platform) {
            this.platform = platform;
        }
    }

    public enum KitPrintType {
        SPRT("sprt");
        public String kitprinttype;

        KitPrintType(String kitprinttype) {
            this.kitprinttype = kitprinttype;
        }
    }

    private static PropertiesUtil propertiesUtil;
    /**
     * Never replaced, only filled, so a second initProperties adds or overwrites keys rather than
     * clearing them.
     */
    private final Properties properties = new Properties();

    public static synchronized PropertiesUtil getInstance() {
        if (propertiesUtil == null) {
            propertiesUtil = new PropertiesUtil();
        }
        return propertiesUtil;
    }

    public void initProperties(Context context) {
        InputStream in = context.getResources().openRawResource(R.raw.config);
        try {
            // Reading through a UTF-8 reader lets values hold characters outside Latin-1, which
            // the stream form of load would misread.
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getPrinttype() {
        return properties.getProperty("printtype", "");
    }

    public String getKitPrinttype() {
        return properties.getProperty("kitprinttype", "");
    }

    public String getkitchen() {
        return properties.getProperty("kitchen", "");
    }

    public String getPlatform() {
        return properties.getProperty("platform", "");
    }
}
