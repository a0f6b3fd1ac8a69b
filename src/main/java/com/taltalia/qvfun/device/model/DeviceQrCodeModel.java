/*
 * Builds a five-line text payload from rid, rpd and the DeviceAddInfo's uid, auth code and type,
 * and renders it as a 400 by 400 QR bitmap.
 */
package com.taltalia.qvfun.device.model;

import android.graphics.Bitmap;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.device.contract.QrCodeContract;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.util.QrCodeUtils;

public class DeviceQrCodeModel extends BaseModel implements QrCodeContract.Model {
    @Override
    public Bitmap createQrCode(DeviceAddInfo deviceAddInfo, String rid, String rpd) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each line is a tag, a plus sign and the value, joined by newlines; for example, rid "a"
        // and rpd "b" start the text as "RID+a\nRPD+b". A null value appends as "null".
        stringBuilder.append("RID+").append(rid);
        stringBuilder.append("\nRPD+").append(rpd);
        stringBuilder.append("\nUID+").append(deviceAddInfo.getUid());
        stringBuilder.append("\nVID+").append(deviceAddInfo.getAuthCode());
        stringBuilder.append("\nDID+").append(deviceAddInfo.getType());

        return QrCodeUtils.createQrCodeBitmap(stringBuilder.toString(), 400, 400);
    }
}
