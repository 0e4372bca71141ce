/*
 * Renders QR code bitmaps for a list of entries, then either saves them as JPEGs or prints them.
 * savaBimp draws each entry's name above the code and its "&"-separated words below it, then
 * writes the file to the app's external "qrcode" folder and inserts it into the gallery. printBimp
 * sends the code, name and words to the Sunmi print service on Sunmi devices, to the SPRT printer,
 * and to a Bluetooth printer when enabled. Both methods count per-entry successes and return
 * either overall success or a message with success and failure counts.
 */
package com.selrenia.domain.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.printer.sdk.PrinterInstance;
import com.selrenia.domain.common.RongDaUtils.bulePrint;
import com.selrenia.domain.common.qrcodeutils.EncodingHandler;
import com.selrenia.domain.common.utils.Utils;
import com.selrenia.domain.entity.BimpSaveEntity;
import com.selrenia.domain.entity.BossRepEntity;
import com.selrenia.domain.kitprint.sprt.SPRTPrint;
import com.ralrevel.qposshangmi.app.MyApp;
import com.ralrevel.qposshangmi.prefs.SettingPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 保存二维码、打印二维码
 */

public class BimpToLocal {

    public BimpToLocal() {
    }

    /**
     * 生成二维码并保存到本地
     */
    public BossRepEntity savaBimp(List<BimpSaveEntity> bimpEntities) {
        // A null list returns failure with a message, while an empty list returns success because
        // 0 >= 0. Any exception ends the loop and the remaining entries count as failed; for
        // example, 5 entries with an exception on the third give "成功2条,失败3条".
        BossRepEntity bimpSaveRepEntity = new BossRepEntity();
        if (bimpEntities == null) {
            bimpSaveRepEntity.setSuccess(false);
            bimpSaveRepEntity.setMessage("保存内容为空");
        } else {
            int i = 0;
            try {
                for (BimpSaveEntity saveEntity : bimpEntities) {
                    //添加文字到二维码
                    String word = saveEntity.getWord();
                    // A null word becomes "", which still splits into one element, so the blank
                    // band below the code is never less than 20 px.
                    String[] wordArr = (word == null ? "" : word).split("&");

                    //生成二维码
                    int blankHeight = wordArr.length * 20;
                    Bitmap bitmap = EncodingHandler.createQRCode(saveEntity.getValue(), Utils.dip2px(MyApp.context, 400), blankHeight);

                    float scale = MyApp.context.getResources().getDisplayMetrics().density;
                    Bitmap.Config bitmapConfig = bitmap.getConfig();
                    // set default bitmap config if none
                    if (bitmapConfig == null) {
                        bitmapConfig = Bitmap.Config.ARGB_8888;
                    }
                    // resource bitmaps are imutable,
                    // so we need to convert it to mutable one
                    bitmap = bitmap.copy(bitmapConfig, true);

                    Canvas canvas = new Canvas(bitmap);
                    // new antialised Paint
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // text color - #000000
                    paint.setColor(Color.rgb(0, 0, 0));
                    // text size in pixels
                    paint.setTextSize(Utils.dip2px(MyApp.context, 25));

                    Rect bounds = new Rect();
                    // A null name throws here, and the outer catch then ends the whole loop.
                    paint.getTextBounds(saveEntity.getName(), 0, saveEntity.getName().length(), bounds);
                    // x centers the name horizontally; y puts its baseline one text height plus
                    // the blank height, converted from px to dip, below the top.
                    int x = (bitmap.getWidth() - bounds.width()) / 2;
                    int y = bounds.height() + Utils.px2dip(MyApp.context, blankHeight);
                    canvas.drawText(saveEntity.getName(), x, y, paint);

                    if (saveEntity.getWord() != null && saveEntity.getWord().length() > 0) {
                        paint.setTextSize(Utils.dip2px(MyApp.context, 20));
                        int height = 0;
                        // Word lines are centered and stacked from near the bottom edge, each one
                        // moved down by the height of the lines drawn before it.
                        for (String wdordStr : wordArr) {
                            Rect bounds1 = new Rect();
                            paint.getTextBounds(wdordStr, 0, wdordStr.length(), bounds1);
                            x = (bitmap.getWidth() - bounds1.width()) / 2;
                            y = bitmap.getHeight() - bounds1.height() + (height - Utils.px2dip(MyApp.context, blankHeight));
                            canvas.drawText(wdordStr, x, y, paint);
                            height += bounds1.height();
                        }
                    }

                    // Files are named after the entry name, so two entries with the same name
                    // write to the same file.
                    boolean res = saveImageToGallery(bitmap, saveEntity.getName());
                    if (res) {
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (i >= bimpEntities.size()) {
                bimpSaveRepEntity.setSuccess(true);
            } else {
                bimpSaveRepEntity.setSuccess(false);
                bimpSaveRepEntity.setMessage("成功" + i + "条,失败" + (bimpEntities.size()-i) + "条");
            }
        }
        return bimpSaveRepEntity;
    }

    /**
     * 保存二维码到本地
     */
    private boolean saveImageToGallery(Bitmap bmp, String name) {
        // 首先保存图片
        String storePath = MyApp.context.getExternalFilesDir("qrcode").getAbsolutePath();
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = name + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 60. The compress result alone decides the return value; the gallery insert
            // and scan broadcast run either way. An IOException returns false, while other
            // exceptions reach savaBimp's catch.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            //插入系统相册
            MediaStore.Images.Media.insertImage(MyApp.context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            MyApp.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打印二维码
     */
    public BossRepEntity printBimp(List<BimpSaveEntity> bimpEntities) {
        // Same null, empty and exception handling as savaBimp, with "打印" messages. Unlike there, a
        // null name throws at the replace call below.
        BossRepEntity bimpSaveRepEntity = new BossRepEntity();
        if (bimpEntities == null) {
            bimpSaveRepEntity.setSuccess(false);
            bimpSaveRepEntity.setMessage("打印内容为空");
        } else {
            int i = 0;
            try {
                for (BimpSaveEntity saveEntity : bimpEntities) {
                    Bitmap bitmap = EncodingHandler.createQRCode(saveEntity.getValue(), Utils.dip2px(MyApp.context, 260), 0);
                    String name = saveEntity.getName();
                    String word = saveEntity.getWord();
                    // "&" separators become newlines so the printers show name and words on
                    // several lines.
                    name = name.replace("&", "\n");
                    word = word == null ? "" : word.replace("&", "\n");

                    boolean res = false;

                    try {
                        // The Sunmi service is tried only on SUNMI-brand devices; its exceptions
                        // are swallowed, which leaves res false.
                        if (Build.BRAND.equals("SUNMI")) {
                           res = PrintService.getInstance().printBitmap(bitmap,name,word);
                        }
                    } catch (Exception e) {

                    }
                    // The SPRT printer is always tried. Its result counts only when the Sunmi
                    // print did not succeed. When the Bluetooth switch is on and getBlueBame()
                    // returns 1, the Bluetooth print also runs and its result replaces res in
                    // either branch.
                    if(!res){
                        res = SPRTPrint.getInstance().printImage(PrinterInstance.mPrinter, bitmap, name, word);
                        if(SettingPrefs.getInstance().getBlueSwitch() && SettingPrefs.getInstance().getBlueBame() == 1){
                            res = bulePrint.getInstance().printImageCode(saveEntity.getValue(), name, word);
                        }
                    }else {
                       SPRTPrint.getInstance().printImage(PrinterInstance.mPrinter, bitmap, name, word);
                        if(SettingPrefs.getInstance().getBlueSwitch() && SettingPrefs.getInstance().getBlueBame() == 1){
                            res = bulePrint.getInstance().printImageCode(saveEntity.getValue(), name, word);
                        }
                    }
                    // One success per entry, whichever printer produced it.
                    if (res) {
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (i >= bimpEntities.size()) {
                bimpSaveRepEntity.setSuccess(true);
            } else {
                bimpSaveRepEntity.setSuccess(false);
                bimpSaveRepEntity.setMessage("打印成功" + i + "条,失败" + (bimpEntities.size()-i) + "条");
            }
        }
        return bimpSaveRepEntity;
    }
}
