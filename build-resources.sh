#!/bin/sh
# Run by Maven in process-sources: unpacks the AARs that copy-dependencies left in
# target/dependency, puts their classes in target/classes, links src/main/res with theirs through
# Debian's aapt into target/res.apk and compiles the R classes it makes.
set -e
cd "$(dirname "$0")/target"
# R ids are inlined into the app's classes: stale classes would keep old ids.
rm -rf classes test-classes aar gen
mkdir -p classes aar gen
res=""
pkgs=""
for f in dependency/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d classes
    if [ -d "$d/res" ]; then
        # aapt 1 knows no <id> tag.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id /<item type="id" /g' {} +
        res="$res -S $d/res"
    fi
    if [ -s "$d/R.txt" ]; then
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J gen -F res.apk \
    --extra-packages "${pkgs#:}"
javac -nowarn -d classes $(find gen -name R.java)
rm -rf dependency
