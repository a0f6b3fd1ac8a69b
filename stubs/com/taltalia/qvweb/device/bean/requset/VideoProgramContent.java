/* Stand-in for the vendor SDK's record-program request (com.taltalia.qvweb.device.bean.requset.VideoProgramContent): record control "manual" or "schedule" and one time range per weekday. */
package com.taltalia.qvweb.device.bean.requset;

import java.io.Serializable;

public class VideoProgramContent implements Serializable {
    private Channel channel;

    public Channel getChannel() { return channel; }
    public void setChannel(Channel channel) { this.channel = channel; }

    public static class Channel implements Serializable {
        private Recordconfig recordconfig;

        public Recordconfig getRecordconfig() { return recordconfig; }
        public void setRecordconfig(Recordconfig recordconfig) { this.recordconfig = recordconfig; }

        public Channel() {
        }
    }

    public static class Recordconfig implements Serializable {
        private String recordcontrol;
        private Schedule schedule;

        public String getRecordcontrol() { return recordcontrol; }
        public void setRecordcontrol(String recordcontrol) { this.recordcontrol = recordcontrol; }
        public Schedule getSchedule() { return schedule; }
        public void setSchedule(Schedule schedule) { this.schedule = schedule; }

        public Recordconfig() {
        }
    }

    public static class Schedule implements Serializable {
        private Monday monday;
        private Tuesday tuesday;
        private Wednesday wednesday;
        private Thursday thursday;
        private Friday friday;
        private Saturday saturday;
        private Sunday sunday;

        public Monday getMonday() { return monday; }
        public void setMonday(Monday monday) { this.monday = monday; }
        public Tuesday getTuesday() { return tuesday; }
        public void setTuesday(Tuesday tuesday) { this.tuesday = tuesday; }
        public Wednesday getWednesday() { return wednesday; }
        public void setWednesday(Wednesday wednesday) { this.wednesday = wednesday; }
        public Thursday getThursday() { return thursday; }
        public void setThursday(Thursday thursday) { this.thursday = thursday; }
        public Friday getFriday() { return friday; }
        public void setFriday(Friday friday) { this.friday = friday; }
        public Saturday getSaturday() { return saturday; }
        public void setSaturday(Saturday saturday) { this.saturday = saturday; }
        public Sunday getSunday() { return sunday; }
        public void setSunday(Sunday sunday) { this.sunday = sunday; }

        public Schedule() {
        }
    }

    public static class Monday implements Serializable {
        private VideoTime time;

        public VideoTime getTime() { return time; }
        public void setTime(VideoTime time) { this.time = time; }

        public Monday() {
        }
    }

    public static class Tuesday implements Serializable {
        private VideoTime time;

        public VideoTime getTime() { return time; }
        public void setTime(VideoTime time) { this.time = time; }

        public Tuesday() {
        }
    }

    public static class Wednesday implements Serializable {
        private VideoTime time;

        public VideoTime getTime() { return time; }
        public void setTime(VideoTime time) { this.time = time; }

        public Wednesday() {
        }
    }

    public static class Thursday implements Serializable {
        private VideoTime time;

        public VideoTime getTime() { return time; }
        public void setTime(VideoTime time) { this.time = time; }

        public Thursday() {
        }
    }

    public static class Friday implements Serializable {
        private VideoTime time;

        public VideoTime getTime() { return time; }
        public void setTime(VideoTime time) { this.time = time; }

        public Friday() {
        }
    }

    public static class Saturday implements Serializable {
        private VideoTime time;

        public VideoTime getTime() { return time; }
        public void setTime(VideoTime time) { this.time = time; }

        public Saturday() {
        }
    }

    public static class Sunday implements Serializable {
        private VideoTime time;

        public VideoTime getTime() { return time; }
        public void setTime(VideoTime time) { this.time = time; }

        public Sunday() {
        }
    }

    public static class VideoTime implements Serializable {
        private String type;
        private String start;
        private String end;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getStart() { return start; }
        public void setStart(String start) { this.start = start; }
        public String getEnd() { return end; }
        public void setEnd(String end) { this.end = end; }

        public VideoTime() {
        }
    }
}
