#!/usr/bin/env bash
# Builds R (com.jiananda.driver.R, com.alsalio.android.user.R and the support libraries' R) and the
# resource apk that Robolectric loads, with Debian's aapt, and puts the support AARs' classes on the class path.
# Apklibs (pull-to-refresh) bring source and res/: their source goes to target/apklibs/src, which Maven compiles
# with the app, less the two web views that need android.util.FloatMath, which SDK 35 no longer has.
set -eu
cd "$(dirname "$0")/.."
t=${1:-target}
rm -rf $t/aars $t/apklibs
mkdir -p $t/generated-sources/r $t/classes
res=(-S src/main/res)
pkgs=com.alsalio.android.user
for a in $t/aar-files/*.aar; do
  d=$t/aars/$(basename "$a" .aar)
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*' || true
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
for a in $t/aar-files/*.apklib; do
  d=$t/apklibs/$(basename "$a" .apklib)
  mkdir -p "$d" && unzip -qo "$a" 'res/*' AndroidManifest.xml -d "$d"
  unzip -qo "$a" 'src/*' -x '*/PullToRefreshWebView.java' '*/PullToRefreshWebView2.java' -d $t/apklibs
  res+=(-S "$d/res")
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p $t/test-classes
for a in $t/test-aar-files/*.aar; do
  unzip -p "$a" classes.jar > $t/test.jar && unzip -qo $t/test.jar -d $t/test-classes -x 'META-INF/*'
done
rm -f $t/test.jar
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$pkgs" -F $t/resources.ap_
