#!/bin/sh
# Regenerates the flattened Android-library dependency list and the aapt priority list inside pom.xml
# (Gradle's "highest requested version wins"; see tools/closure.py). Not served, so excluded:
# androidx.databinding:databinding-runtime (BRVAH runs without it), androidx.camera and androidx.activity 1.4.0
# (PictureSelector's camera screens; only its SubsamplingScaleImageView is used).
cd "$(dirname "$0")/.." && exec python3 tools/closure.py --pom pom.xml \
  --exclude androidx.databinding:databinding-runtime \
  --exclude androidx.camera:camera-lifecycle \
  --exclude androidx.camera:camera-view \
  --exclude androidx.camera:camera-camera2 \
  --exclude androidx.camera:camera-core \
  --exclude org.jetbrains.kotlin:kotlin-stdlib \
  --exclude org.jetbrains.kotlin:kotlin-stdlib-jdk7 \
  --exclude org.jetbrains.kotlin:kotlin-stdlib-jdk8 \
  --exclude org.jetbrains.kotlin:kotlin-stdlib-common \
  --exclude org.jetbrains:annotations \
  --pin androidx.activity:activity=1.2.4 \
  com.qmuiteam:qmui:2.0.1 \
  com.jakewharton:butterknife:10.2.3 \
  io.github.cymchad:BaseRecyclerViewAdapterHelper:3.0.14 \
  org.greenrobot:eventbus:3.3.1 \
  com.github.bumptech.glide:glide:4.16.0 \
  androidx.multidex:multidex:2.0.1 \
  com.tencent.mm.opensdk:wechat-sdk-android:6.8.34 \
  com.umeng.umsdk:common:9.8.9 \
  com.aliyun.dpa:oss-android-sdk:2.9.21 \
  io.github.lucksiege:pictureselector:v2.7.3-rc10 \
  io.reactivex.rxjava3:rxjava:3.1.12 \
  io.reactivex.rxjava3:rxandroid:3.0.2 \
  com.squareup.okhttp3:okhttp:4.12.0 \
  com.google.code.gson:gson:2.11.0
