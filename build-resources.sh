#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the support AARs that Maven copied to
# target/aars into target/classes, then has aapt make the R classes and target/resources.ap_
# from src/main/res and the AARs' resources.
set -e
cd "$(dirname "$0")"
base=$PWD
mkdir -p target/classes target/aar target/generated-sources/r
res="-S src/main/res"
for aar in target/aars/*.aar; do
	dir=$base/target/aar/$(basename "$aar" .aar)
	mkdir -p "$dir"
	(cd "$dir" && jar xf "$base/$aar")
	if [ -f "$dir/classes.jar" ]; then
		(cd target/classes && jar xf "$dir/classes.jar")
	fi
	if [ -d "$dir/res" ]; then
		res="$res -S $dir/res"
	fi
done
rm -rf target/classes/META-INF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
	-I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
	--extra-packages com.dorsaza.zjkssp:android.support.v7.recyclerview:android.support.compat \
	-F target/resources.ap_
