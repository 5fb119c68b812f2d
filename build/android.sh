#!/usr/bin/env bash
# The Android steps that Maven has no plugin for here (run by pom.xml in generate-sources):
#  1. unpacks every .aar of target/aars: its classes onto target/classes, its res (rewritten for
#     aapt v1) under target/aar-res;
#  2. runs Debian's aapt over the app's and the libraries' res: target/resources.ap_, the app's
#     R.java and target/R.txt;
#  3. writes each library's R.java from its own R.txt with the final ids of target/R.txt.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r

mkdir -p $T/classes
rm -rf $T/aar $T/aar-res $GEN && mkdir -p $T/aar $T/aar-res $GEN
res_args=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes; done
  [ -d "$dir/res" ] || continue
  out=$T/aar-res/$name
  mkdir -p "$out"
  for sub in "$dir"/res/*; do
    # aapt v1 knows the platform up to API 29: folders for API 30 and above go.
    [[ $(basename "$sub") =~ -v(3[0-9]|[4-9][0-9]) ]] && continue
    cp -r "$sub" "$out/"
  done
  res_args+=(-S "$out")
done

# What aapt v1 does not read in library res, rewritten to forms it does.
python3 - $T/aar-res <<'EOF'
import os, re, sys
root = sys.argv[1]
macros = {}
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
for p in files:
    for n, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(p, encoding='utf-8').read()):
        macros[n] = v
for p in files:
    s = open(p, encoding='utf-8').read()
    t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
    t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<id name="([^"]+)"\s*></id>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<attr (?:format="[^"]*" )?(name="android:\w+")(?: format="[^"]*")?', r'<attr \1', t)
    t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', t)
    t = t.replace('android:lStar', 'android_lStar')
    if '/layout' in p:
        t = t.replace('"@id/', '"@+id/')
    if t != s:
        open(p, 'w', encoding='utf-8').write(t)
EOF
if grep -rq '<attr name="android_lStar"' $T/aar-res; then
  sed -i 's|<attr name="android_lStar"/>|<attr name="android_lStar" format="float"/>|' $(grep -rl '<attr name="android_lStar"/>' $T/aar-res)
fi

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res_args[@]}" -J $GEN --output-text-symbols $T -F $T/resources.ap_

# Library R classes, with the final ids; a package whose R the sources hold keeps that one.
for dir in $T/aar/*/; do
  [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  path=${pkg//.//}
  [ -n "$pkg" ] && [ ! -f "src/main/java/$path/R.java" ] || continue
  cat "$dir/R.txt" >> "$T/aar/$pkg.R.txt"
done
for list in $T/aar/*.R.txt; do
  pkg=$(basename "$list" .R.txt)
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); val[key] = line; arr[key] = ($1 == "int[]"); next }
    { key = $2 " " $3; if (!(key in val) || (key in seen)) next; seen[key] = 1; types[$2] = types[$2] " " $3 }
    END {
      print "package " pkg ";\npublic final class R {"
      for (t in types) {
        print "  public static final class " t " {"
        n = split(types[t], names, " ")
        for (i = 1; i <= n; i++) {
          k = t " " names[i]
          print "    public static final int" (arr[k] ? "[] " : " ") names[i] " = " val[k] ";"
        }
        print "  }"
      }
      print "}"
    }' $T/R.txt "$list" > "$GEN/${pkg//.//}/R.java"
done
