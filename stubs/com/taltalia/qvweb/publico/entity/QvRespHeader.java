/* Stand-in for the vendor SDK's cloud response header (com.taltalia.qvweb.publico.entity.QvRespHeader):
   result 0 = success; 100108000 = see extcode (numeric). */
package com.taltalia.qvweb.publico.entity;

public class QvRespHeader {
    private String command;
    private int result;
    private String extcode;
    private String extmsg;

    public QvRespHeader() {
    }

    public QvRespHeader(String command, int result) {
        this.command = command;
        this.result = result;
    }

    public QvRespHeader(String command, int result, String extcode, String extmsg) {
        this(command, result);
        this.extcode = extcode;
        this.extmsg = extmsg;
    }

    public int getResult() { return result; }
    public void setResult(int result) { this.result = result; }
    public String getCommand() { return command; }
    public void setCommand(String command) { this.command = command; }
    public String getExtcode() { return extcode; }
    public void setExtcode(String extcode) { this.extcode = extcode; }
    public String getExtmsg() { return extmsg; }
    public void setExtmsg(String extmsg) { this.extmsg = extmsg; }

    @Override
    public String toString() {
        return "QvRespHeader{command=" + command + ", result=" + result + ", extcode=" + extcode + ", extmsg=" + extmsg + "}";
    }
}
