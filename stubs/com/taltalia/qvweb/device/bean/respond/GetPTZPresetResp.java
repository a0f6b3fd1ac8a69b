/* Stand-in for the vendor SDK's PTZ preset list answer (com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp); the preset name is ConfigCodec-encoded. */
package com.taltalia.qvweb.device.bean.respond;

import java.io.Serializable;

public class GetPTZPresetResp {

    public static class Preset implements Serializable {
        private String presetId;
        private String presetName;

        public String getPresetId() { return presetId; }
        public void setPresetId(String presetId) { this.presetId = presetId; }
        public String getPresetName() { return presetName; }
        public void setPresetName(String presetName) { this.presetName = presetName; }

        public Preset() {
        }

        public Preset(String presetId, String presetName) {
            this.presetId = presetId;
            this.presetName = presetName;
        }
    }
}
