#!/bin/sh
# Packed with default.conf by "loaddf bmc" (from tools/ of the working folder); no steps beyond the defaults.
