package com.game.videoad;

//视频广告的回调
public interface VideoAdCallback {

    //观看完毕
    void watchComplete(int remainTime);

    //广告加载成功
    void adLoaded();

    //广告视频播放结束
    void videoPlaybackEnded(boolean isComplete);

    //视频广告的被关闭以后的回调
    void adVideoHidden();

}
