// Stand-in for a platform module, of which nothing is used.
package com.e1c.g5i18n;
