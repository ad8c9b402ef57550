// Stand-in for cn.udesk.callback.ITxtMessageWebonCliclk (Udesk SDK, not served here): called
// with the link when the user taps a link in a chat text message.
package cn.udesk.callback;

public interface ITxtMessageWebonCliclk {

    void txtMsgOnclick(String link);
}
