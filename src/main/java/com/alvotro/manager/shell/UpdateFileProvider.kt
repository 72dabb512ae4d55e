/*
 * An empty FileProvider subclass, giving a distinct class to declare as a provider.
 */
package com.alvotro.manager.shell

import androidx.core.content.FileProvider

class UpdateFileProvider : FileProvider()
