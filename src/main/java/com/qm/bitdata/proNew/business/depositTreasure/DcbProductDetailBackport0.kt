package com.qm.bitdata.proNew.business.depositTreasure
