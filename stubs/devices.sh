#!/bin/sh
# Starts the device stand-ins: two socat pseudo-terminal pairs (/tmp/zendelio/board-app <-> board-dev,
# card-app <-> card-dev), device.Board and device.CardReader. Run from the project root after a build
# (needs target/test-classes and target/classpath.txt). Appends every pid to /tmp/zendelio/pids and prints them.
# Swipe a card while it runs: echo 2000000001 > /tmp/zendelio/card-in
set -e
cd "$(dirname "$0")/.."
D=${D:-/tmp/zendelio}
mkdir -p "$D"
rm -f "$D/board-app" "$D/board-dev" "$D/card-app" "$D/card-dev"
[ -p "$D/card-in" ] || { rm -f "$D/card-in"; mkfifo "$D/card-in"; }
CP="target/test-classes:$(cat target/classpath.txt)"

socat pty,raw,echo=0,link=$D/board-app pty,raw,echo=0,link=$D/board-dev 2>"$D/socat-board.log" &
P1=$!
socat pty,raw,echo=0,link=$D/card-app pty,raw,echo=0,link=$D/card-dev 2>"$D/socat-card.log" &
P2=$!
i=0
while [ ! -e "$D/board-dev" ] || [ ! -e "$D/card-dev" ]; do
    i=$((i + 1)); [ $i -gt 50 ] && { echo "socat did not start" >&2; exit 1; }
    sleep 0.1
done
java -cp "$CP" device.Board --dev "$D/board-dev" --data stubs/data.json >"$D/board.log" 2>&1 &
P3=$!
java -cp "$CP" device.CardReader --dev "$D/card-dev" --pipe "$D/card-in" >"$D/card.log" 2>&1 &
P4=$!
echo "$P1 $P2 $P3 $P4" >>"$D/pids"
echo "devices: socat $P1 $P2, board $P3, card reader $P4 (logs in $D)"
