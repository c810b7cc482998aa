package com.zennora.improve;

import android.os.Message;

class DownloadCallback implements c.a.b.a.a_2 {

    final MainActivity.SpeedTestTask owner;

    DownloadCallback(MainActivity.SpeedTestTask owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.a.b.c_2 result) { // 下载完成回调
        System.out.println("[COMPLETED] rate in octet/s : " + result.c());
        System.out.println("[COMPLETED] rate in bit/s   : " + result.b());
        Message msg = new Message();
        msg.what = 0;
        owner.mainActivity.speedHandler.sendMessage(msg);
        if (owner.mainActivity.speedTest != null) {
            owner.mainActivity.speedTest.l();
            owner.mainActivity.speedTest.k();
            owner.mainActivity.speedTest.j();
        }
    }

    @Override
    public void a(c.a.b.b.b_2 error, String errorMessage) { // 下载错误回调

        System.out.println("[COMPLETED] errorMessage: " + errorMessage);

        if (owner.mainActivity.speedTest != null) {
            owner.mainActivity.speedTest.l();
            owner.mainActivity.speedTest.k();
            owner.mainActivity.speedTest.j();
        }

    }

    @Override
    public void a(float percent, c.a.b.c_2 report) {
        System.out.println("[PROGRESS] progress : " + percent + "%");
        System.out.println("[PROGRESS] rate in octet/s : " + report.c());
        System.out.println("[PROGRESS] rate in bit/s   : " + report.b().longValue() / 8L);
        owner.mainActivity.speedSamples.add(report.b().longValue() / 8L);

    }
}
