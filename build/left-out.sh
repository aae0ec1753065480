#!/bin/bash
# Recomputes build/left-out.txt: starts from the files named in build/always-out.txt (or from the
# current list with -k), compiles, moves every first-commit file that has an error into the list,
# and repeats until the rest compiles. Run from the project directory; takes a few compiler passes.
set -uo pipefail
L=build/left-out.txt
if [ "${1:-}" != "-k" ]; then grep -h . build/always-out.txt > $L; fi
mkdir -p target
for pass in $(seq 1 30); do
  mvn -o -q -B compile > target/left-out-pass.log 2>&1 && { echo "pass $pass: compiles"; exit 0; }
  cp target/left-out-pass.log target/left-out-pass-$pass.log
  bad=$(grep -oE '^\[ERROR\] /[^ :]*/target/src-main/[^:]+\.(kt|java)' target/left-out-pass.log \
        | sed -E 's|.*/target/src-main/||' | sort -u | while read -r f; do [ -f "src/main/java/$f" ] && echo "$f"; done)
  if [ -z "$bad" ]; then echo "pass $pass: errors outside first-commit files"; tail -40 target/left-out-pass.log; exit 1; fi
  echo "pass $pass: $(echo "$bad" | wc -l) more files out"
  echo "$bad" >> $L
done
