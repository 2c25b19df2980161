#!/usr/bin/env bash
# Starts or stops the backend stand-in (Backend.java) on 127.0.0.1:443.
# It serves target/served for GET paths it does not know and logs to target/backend.log.
set -eu
cd "$(dirname "$0")/../.."
case "${1:-}" in
  start)
    mkdir -p target/served
    nohup java stubs/backend/Backend.java target/served stubs/backend/admin.properties > target/backend.log 2>&1 &
    echo $! > target/backend.pid
    for _ in $(seq 120); do
      grep -q '^listening' target/backend.log && exit 0
      kill -0 "$(cat target/backend.pid)" 2>/dev/null || break
      sleep 0.5
    done
    cat target/backend.log; exit 1 ;;
  stop)
    [ -f target/backend.pid ] && kill "$(cat target/backend.pid)" 2>/dev/null || true
    rm -f target/backend.pid ;;
  *) echo "usage: $0 start|stop"; exit 2 ;;
esac
