// Stand-in for Huawei AGConnect's channel service: the install channel an app was distributed through.
package channel;

public interface ChannelInfo {
    String getChannelId();
}
