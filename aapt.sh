# Unpacks the android.support AARs onto the class path and makes R and target/app.ap_ with Debian's aapt.
set -e
cd target
mkdir -p r
S= P=
for a in aar/*.aar; do
	d=${a%.aar}
	unzip -qo $a -d $d
	unzip -qo $d/classes.jar -d classes
	[ -n "$(ls $d/res 2>/dev/null)" ] || continue
	S="$S -S $d/res"
	P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt package -f -m --auto-add-overlay -J r -F app.ap_ -M ../src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $S -A ../src/main/assets \
	--extra-packages ${P#:}
