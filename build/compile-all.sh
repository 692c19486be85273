#!/usr/bin/env bash
# Compiles every source (src/main/java with nothing left out, stubs/ and the aapt R classes) outside Maven,
# and prints the error count per file and in total: it measures the work on the files not yet built.
# Usage: build/compile-all.sh [-v]         -v also prints the errors themselves (into $OUT/errors.txt always)
#        build/compile-all.sh --buildable  prints the sources (src/main/java and stubs/) that compile together,
#                                          closed under their references: what build/not-built.txt may leave in
# OUT (default target/compile-all) keeps its work; give each concurrent run its own OUT.
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=${OUT:-target/compile-all}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$OUT"
if [ ! -s target/classpath.txt ]; then
  mkdir -p target && mvn -q -Pcompile-all dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2 || exit 2
fi
CP=$(cat target/classpath.txt)
rm -rf "$OUT/gen" "$OUT/kt" "$OUT/classes"; mkdir -p "$OUT/gen" "$OUT/kt" "$OUT/classes"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages com.dratazo.sdk -M src/main/AndroidManifest.xml \
  -S src/main/res "${ASSETS[@]}" -I "$FW" -J "$OUT/gen" >&2 || { echo "aapt failed" >&2; exit 2; }

kotlinc() { # $1: class output, rest: source roots or files
  local d=$1; shift
  java -Xmx3g -cp "$CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
    -Xsuppress-version-warnings -nowarn -cp "$CP" -d "$d" "$@" 2>&1
}
javacall() { # $1: class output, $2: extra class path, stdin: files
  javac -J-Xmx3g -d "$1" -cp "$CP:$2" -encoding UTF-8 -proc:none -nowarn -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW @/dev/stdin 2>&1
}
count() { # errors per file, from kotlinc's and javac's output
  sed -nE -e 's|^([^ :]+\.kt):[0-9]+:[0-9]+: error: .*|\1|p' -e 's|^([^ :]+\.java):[0-9]+: error: .*|\1|p' \
    | sed "s|^$PWD/||" | sort | uniq -c | sort -rn
}

if [ "${1:-}" = --buildable ]; then
  find src/main/java stubs -name '*.java' -o -name '*.kt' | sort > "$OUT/set.txt"
  while :; do
    rm -rf "$OUT/kt" "$OUT/classes"; mkdir -p "$OUT/kt" "$OUT/classes"
    files=(); while read -r f; do [ -f "$f" ] && files+=("$f"); done < "$OUT/set.txt"
    { kt=(); for f in "${files[@]}"; do case $f in *.kt) kt+=("$f");; esac; done
      [ ${#kt[@]} -gt 0 ] && kotlinc "$OUT/kt" "${files[@]}" "$OUT/gen" | grep -A2 ': error: '
      { printf '%s\n' "${files[@]}" | grep '\.java$'; find "$OUT/gen" -name '*.java'; } | javacall "$OUT/classes" "$OUT/kt"
    } > "$OUT/errors.txt"
    grep -q '^Usage: javac\|file not found' "$OUT/errors.txt" && continue  # a file went away meanwhile: again
    bad=$(count < "$OUT/errors.txt" | awk '{print $2}')

    before=$(wc -l < "$OUT/set.txt")
    grep -vxF -f <(printf '%s\n' "$bad" | sed '/^$/d'; echo '///none') "$OUT/set.txt" > "$OUT/set2.txt"; mv "$OUT/set2.txt" "$OUT/set.txt"
    after=$(wc -l < "$OUT/set.txt"); echo "buildable pass: $before -> $after" >&2
    [ "$before" = "$after" ] && break
  done
  cat "$OUT/set.txt"; exit 0
fi

{ kotlinc "$OUT/kt" src/main/java stubs "$OUT/gen" | grep -A2 ': error: '
  find src/main/java stubs "$OUT/gen" -name '*.java' | javacall "$OUT/classes" "$OUT/kt"; } > "$OUT/errors.txt"
[ "${1:-}" = -v ] && cat "$OUT/errors.txt"
count < "$OUT/errors.txt" > "$OUT/per-file.txt"
cat "$OUT/per-file.txt"
echo "total: $(awk '{s+=$1} END {print s+0}' "$OUT/per-file.txt") errors in $(wc -l < "$OUT/per-file.txt") files"
